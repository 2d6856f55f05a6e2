/*
 * Shows WebView fullscreen content by laying the view the WebView supplies over the activity's
 * decor view and hiding the system bars, then undoes both when the WebView asks to hide it.
 * customView and customViewCallback hold the single shown view from onShowCustomView until
 * onHideCustomView, so those calls are expected to alternate. Geolocation prompts are handed to
 * the lambda given at construction.
 */
package app.webview

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import no.tv2.android.tv2no.R

class FullScreenChromeClient(
        private var activity: FragmentActivity,
        private val geolocationPermissionsShowPrompt: (origin: String, callback: GeolocationPermissions.Callback) -> Unit
) : WebChromeClient() {
    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    /**
     * The lambda receives the callback and is responsible for answering it with the user's choice.
     */
    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        geolocationPermissionsShowPrompt(origin, callback)
    }

    override fun onHideCustomView() {
        (activity.window?.decorView as? FrameLayout)?.removeView(customView)
        customView = null
        // Tells the WebView the fullscreen view is gone so it can leave its fullscreen mode.
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        // Restores normal inset handling so content again sits inside the system bars.
        WindowCompat.setDecorFitsSystemWindows(activity.window, true)
        // Bring the system bars back
        ViewCompat.getWindowInsetsController(activity.window.decorView)?.let {
            it.show(WindowInsetsCompat.Type.systemBars())
        }
    }

    override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        // A show request while a view is already up hides the current view and ignores the new
        // one.
        if (customView != null) {
            onHideCustomView()
            return
        }
        customView = view
        customViewCallback = callback

        activity.applicationContext?.let { context ->
            customView?.background = ColorDrawable(ContextCompat.getColor(context, R.color.black))
        }

        (activity.window?.decorView as? FrameLayout)?.addView(customView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // Lets the overlay draw behind the system bars; if the decor view is not a FrameLayout the
        // view is never attached, but the bars are still hidden.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        // Hide the system bars while the custom view is shown
        ViewCompat.getWindowInsetsController(activity.window.decorView)?.let {
            it.hide(WindowInsetsCompat.Type.systemBars())
            // A swipe from the screen edge shows the bars only briefly, after which fullscreen
            // resumes by itself.
            it.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
        }
    }
}
