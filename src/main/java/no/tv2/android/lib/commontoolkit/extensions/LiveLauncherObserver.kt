/*
 * Serves as a coroutine scope tied to a lifecycle: coroutines launched in it use the given
 * context. When the owner reports ON_DESTROY, the observer unregisters itself and cancels that
 * context's job, which stops them; other events are ignored.
 */
package no.tv2.android.lib.commontoolkit.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class LiveLauncherObserver(
    private val context: CoroutineContext
) : LifecycleEventObserver, CoroutineScope {


    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                source.lifecycle.removeObserver(this)
                // cancel() on a CoroutineContext cancels its Job and leaves a context without a
                // Job untouched.
                coroutineContext.cancel()
            }
            else -> { }
        }
    }

    // The context given at construction; cancelled when the owner is destroyed
    override val coroutineContext: CoroutineContext
        get() = context
}
