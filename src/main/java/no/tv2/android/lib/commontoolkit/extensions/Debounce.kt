package no.tv2.android.lib.commontoolkit.extensions

import kotlinx.coroutines.CoroutineScope

/**
 * Trailing-edge debounce of a one-argument action: only the last call in a burst runs, delayMillis
 * after it, with that call's value.
 */
fun <T> debounce(delayMillis: Long, scope: CoroutineScope, action: (T) -> Unit): (T) -> Unit =
    DebounceClickListener(scope, delayMillis) { value ->
        @Suppress("UNCHECKED_CAST")
        action(value as T)
    }
