/*
 * Hides the soft keyboard for the window that owns the given token and returns the
 * InputMethodManager's result; flags 0 asks for no special hiding mode.
 */
package no.tv2.android.lib.commontoolkit.extensions

import android.os.IBinder
import android.view.inputmethod.InputMethodManager

internal object HideSoftInputAction : (IBinder, InputMethodManager) -> Boolean {
    override fun invoke(token: IBinder, imm: InputMethodManager): Boolean {
        return imm.hideSoftInputFromWindow(token, 0)
    }
}
