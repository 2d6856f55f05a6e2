package no.tv2.android.lib.commontoolkit.extensions

import android.content.ContextWrapper
import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Also marks the view as not clickable, so it no longer takes clicks.
 */
fun View.clearClickListener() {
    setOnClickListener(null)
    isClickable = false
}

/**
 * Trailing-edge debounce: the action runs delayMillis after the last click, 250 ms by default.
 */
fun View.debounce(delayMillis: Long = 250, action: () -> Unit) {
    // Get a lifecycle scope from the view's context or its base context
    val lifecycleOwner = context as? LifecycleOwner
        ?: (context as? ContextWrapper)?.baseContext as? LifecycleOwner
    // With no owner found this throws at once, before any listener is set.
    val scope = lifecycleOwner?.lifecycleScope
        ?: throw IllegalArgumentException("No LifecycleOwner could be found in View's context")

    // State variable to keep track of the current job
    var job: Job? = null

    // Assign a new click listener
    setOnClickListener {
        // Cancel any pending action
        job?.cancel()

        // Launch new coroutine
        job = scope.launch {
            // Wait for a specified delay
            delay(delayMillis)

            // Perform the action
            action()
        }
    }
}
