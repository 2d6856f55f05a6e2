package app.frontpage

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import app.logging.AppLogger

/**
 * Back on a screen's WebView goes back the given number of pages in its history; with no page to
 * go back to, back is left to the screen (a sheet closes).
 */
class KeyEventListener(private val fragment: Fragment, private val steps: Int) : View.OnKeyListener {

    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Returning false lets back reach the screen's own handling when the WebView has no
        // history.
        if (keyCode != KeyEvent.KEYCODE_BACK || view !is WebView || !view.canGoBack()) {
            return false
        }
        // Down and up are both consumed, but pages go back only on up.
        if (event.action == KeyEvent.ACTION_UP) {
            AppLogger.debug("Back in the web page of ${fragment.javaClass.simpleName}")
            // canGoBack is checked at each step, so extra steps stop at the first page.
            repeat(steps) { if (view.canGoBack()) view.goBack() }
        }
        return true
    }
}
