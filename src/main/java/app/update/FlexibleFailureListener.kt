package app.update

import com.google.android.gms.tasks.OnFailureListener

/**
 * Reports a failed install of a downloaded update as false.
 */
class FlexibleFailureListener(private val listener: (Boolean) -> Unit) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        // The exception is not passed on; the listener gets only false.
        listener(false)
    }
}
