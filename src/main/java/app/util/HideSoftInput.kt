package app.util

import android.os.IBinder
import android.view.inputmethod.InputMethodManager

/**
 * Runs the hide action when both the window token and the input service are there; false
 * otherwise.
 */
fun hideSoftInput(
    windowToken: IBinder?,
    inputService: InputMethodManager?,
    hide: (IBinder, InputMethodManager) -> Boolean,
): Boolean {
    // False also when hide itself returns false; callers can't tell the two apart.
    if (windowToken == null || inputService == null) return false
    return hide(windowToken, inputService)
}
