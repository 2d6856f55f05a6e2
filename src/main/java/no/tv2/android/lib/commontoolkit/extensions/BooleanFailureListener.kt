package no.tv2.android.lib.commontoolkit.extensions

import com.google.android.gms.tasks.OnFailureListener

/**
 * Reports a task's failure as false.
 */
class BooleanFailureListener(private val listener: (Boolean) -> Unit) : OnFailureListener {
    /**
     * The exception is dropped, and the listener only learns that the task failed.
     */
    override fun onFailure(exception: Exception) {
        listener(false)
    }
}
