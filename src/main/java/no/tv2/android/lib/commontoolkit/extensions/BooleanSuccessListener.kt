package no.tv2.android.lib.commontoolkit.extensions

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Reports a task's success as true.
 */
class BooleanSuccessListener(private val listener: (Boolean) -> Unit) : OnSuccessListener<Any?> {
    /**
     * The result value is ignored, and only success is reported.
     */
    override fun onSuccess(result: Any?) {
        listener(true)
    }
}
