package no.tv2.android.lib.commontoolkit.extensions

import android.os.SystemClock
import android.view.View

internal class ThrottledClickListener(
    private val intervalMillis: Long,
    private val action: () -> Unit,
) : View.OnClickListener {

    // Time of the last click that ran the action; null before the first one
    private var lastClickTime: Long? = null

    override fun onClick(view: View) {
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so the
        // interval holds.
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTime
        // Leading-edge throttle: clicks inside the interval after the last accepted one are
        // ignored.
        if (last == null || now - last >= intervalMillis) {
            lastClickTime = now
            action()
        }
    }
}

/**
 * With the default of 500 ms, a second click within half a second of the accepted one is dropped.
 */
fun View.setOnThrottledClickListener(intervalMillis: Long = 500, action: () -> Unit) {
    setOnClickListener(ThrottledClickListener(intervalMillis, action))
}

fun View.clearThrottledClickListener() {
    clearClickListener()
}
