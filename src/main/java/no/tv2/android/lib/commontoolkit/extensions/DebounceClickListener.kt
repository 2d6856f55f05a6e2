/*
 * Debounces a one-argument callback: each invoke cancels the pending job and schedules action with
 * the newest value after delayMillis, so a burst of calls runs action once, with the last value.
 */
package no.tv2.android.lib.commontoolkit.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class DebounceClickListener(
    private val scope: CoroutineScope,
    private val delayMillis: Long,
    private val action: (Any?) -> Unit,
) : (Any?) -> Unit {

    // Pending delayed action, replaced on every call
    private var job: Job? = null

    override fun invoke(value: Any?) {
        job?.cancel()
        job = scope.launch {
            delay(delayMillis)
            action(value)
        }
    }
}
