/*
 * Tests the bottom-sheet web browser opened from the debug screen's modal button. Connectivity is
 * simulated through the ConnectivityManager shadow: active network info and capabilities are set,
 * and the app's registered network callbacks are called. Each test opens the sheet online, then
 * checks its layout, the analytics events, the no-internet layout and the back-key handling.
 */
package webbrowser

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import navigation.idle
import navigation.launch
import navigation.shown
import no.tv2.android.tv2no.R
import no.tv2.android.tv2no.feature.debug.ui.DebugFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

// Opened here from the debug screen's "open in modal".
@RunWith(RobolectricTestRunner::class)
class WebBrowserDialogFragmentTest {

    private val app = RuntimeEnvironment.getApplication()
    private val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val events = FirebaseAnalytics.getInstance(app).events

    /**
     * Captured once, while the emulated device is connected, so connect(true) can restore the same
     * network and info after they were cleared.
     */
    private val network = connectivity.activeNetwork!!
    private val networkInfo = connectivity.activeNetworkInfo

    private fun connect(connected: Boolean) {
        // A network with internet and validated capabilities, so a connected state looks usable.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
        // A null active network info reads as offline.
        shadowOf(connectivity).setActiveNetworkInfo(if (connected) networkInfo else null)
        // Calls each callback the app registered, with onAvailable or onLost as the system would,
        // then idles so the sheet reacts.
        shadowOf(connectivity).networkCallbacks.forEach { if (connected) it.onAvailable(network) else it.onLost(network) }
        idle()
    }

    private fun openSheet(url: String): BottomSheetDialogFragment {
        // Starts connected so the sheet opens with its page rather than the no-internet layout.
        connect(true)
        val app = launch("tv2no://debug")
        val debug = app.shown as DebugFragment
        debug.binding.debugLayout.debugUrlTextInputEditText.setText(url)
        debug.binding.debugLayout.debugUrlOpenInModalButton.performClick()
        idle()
        return app.shown as BottomSheetDialogFragment
    }

    /**
     * Finds a view inside the sheet's dialog. The !! fails the test when the id is missing.
     */
    private fun <V : View> BottomSheetDialogFragment.view(id: Int): V = requireDialog().findViewById<V>(id)!!

    /**
     * A null param matches the event name alone, otherwise the buttonClicked value must match too.
     */
    private fun tracked(name: String, param: String?) =
        events.any { it.getString("event_name") == name && (param == null || it.getString("buttonClicked") == param) }

    @Test
    fun theSheetOpensExpandedToTheDisplayHeightLoadsTheUrlAndClosesOnClose() {
        // Clears earlier events so the checks below see only this test's events.
        events.clear()
        val sheet = openSheet("https://a.example/page")
        val dialog = sheet.requireDialog() as BottomSheetDialog
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, dialog.behavior.state)
        assertEquals(app.resources.displayMetrics.heightPixels,
            sheet.view<View>(com.google.android.material.R.id.design_bottom_sheet).layoutParams.height)
        assertEquals("https://a.example/page", shadowOf(sheet.view<WebView>(R.id.webView)).lastLoadedUrl)
        assertTrue(tracked("poster_shown", null))
        sheet.view<View>(R.id.webBrowserBtnClose).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertTrue(tracked("poster_click", "Skip"))
    }

    @Test
    fun connectivityChangesShowOrHideTheNoInternetLayoutAndTryAgainReloads() {
        val sheet = openSheet("https://a.example/page")
        val noInternet = sheet.view<View>(R.id.noInternetLayout)
        assertFalse(noInternet.isShown)
        connect(false)
        assertTrue(noInternet.isShown)
        sheet.view<View>(R.id.btnTryAgain).performClick()
        // Try again reloads the WebView once and hides the no-internet layout.
        assertEquals(1, shadowOf(sheet.view<WebView>(R.id.webView)).reloadInvocations)
        assertFalse(noInternet.isShown)
        connect(false)
        // Going offline and back online hides the layout again.
        connect(true)
        assertFalse(noInternet.isShown)
        // A page that finishes offline gives its place to the layout.
        connect(false)
        val web = sheet.view<WebView>(R.id.webView)
        shadowOf(web).webViewClient.onPageFinished(web, "https://a.example/page")
        // The no-internet layout is shown and the WebView hidden.
        assertEquals(listOf(true, false), listOf(noInternet.isShown, web.isShown))
    }

    @Test
    fun backInTheSheetGoesBackInTheWebViewHistory() {
        val sheet = openSheet("https://a.example/page")
        val webView = sheet.view<WebView>(R.id.webView)
        // Two history entries, so the WebView can go back.
        shadowOf(webView).pushEntryToHistory("https://a.example/page")
        shadowOf(webView).pushEntryToHistory("https://a.example/next")
        // Robolectric's WebView hands key events to no listener: the test calls the one set on it.
        val info = View::class.java.getDeclaredMethod("getListenerInfo").apply { isAccessible = true }.invoke(webView)
        // Reads the key listener the sheet set on the WebView from View's private listener info.
        val listener = info.javaClass.getDeclaredField("mOnKeyListener").apply { isAccessible = true }.get(info) as View.OnKeyListener
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            // Both the down and the up event of back are consumed by the listener.
            assertTrue(listener.onKey(webView, KeyEvent.KEYCODE_BACK, KeyEvent(action, KeyEvent.KEYCODE_BACK)))
        }
        // Only one of the two events goes back in history, and the sheet stays open.
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertTrue(sheet.requireDialog().isShowing)
    }
}
