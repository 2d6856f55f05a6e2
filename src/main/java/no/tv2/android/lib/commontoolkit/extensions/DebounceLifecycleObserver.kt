package no.tv2.android.lib.commontoolkit.extensions

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class DebounceLifecycleObserver(private val scope: CoroutineScope) : DefaultLifecycleObserver {

    /**
     * onDestroy cancels the debounce scope, so no pending action runs after it; the other five
     * callbacks do nothing.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        scope.cancel()
    }

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}
}
