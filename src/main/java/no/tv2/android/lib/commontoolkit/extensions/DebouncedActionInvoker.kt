/*
 * Debounces a no-argument action: each call cancels the pending job and starts a new delayed one.
 * With delayMillis 250, calls at 0 and 100 ms run action once, at 350 ms.
 */
package no.tv2.android.lib.commontoolkit.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class DebouncedActionInvoker(
    private val scope: CoroutineScope,
    private val delayMillis: Long,
    private val action: () -> Unit,
) : () -> Unit {

    // Pending delayed action, replaced on every call
    private var job: Job? = null

    override fun invoke() {
        job?.cancel()
        job = scope.launch {
            delay(delayMillis)
            action()
        }
    }
}
