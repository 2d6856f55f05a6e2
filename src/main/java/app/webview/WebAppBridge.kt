/*
 * Exposes logging, a fullscreen signal and a colour style to JavaScript running in a WebView.
 * Methods marked @JavascriptInterface are called from page script on a WebView thread rather than
 * the main thread, so fullScreenListener is invoked on that thread too.
 */
package app.webview

import android.content.Context
import android.webkit.JavascriptInterface
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.logging.AppLogger
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import no.tv2.android.tv2no.R

class WebAppBridge(
        private val context: Context,
        private val serializer: Json
) {

    var fullScreenListener: ((Boolean) -> Unit)? = null

    @JavascriptInterface
    fun log(message: String?) {
        // A null message is logged as the text null.
        AppLogger.debug(message.toString())
    }

    @JavascriptInterface
    fun onFullScreenChange(isFullScreen: Boolean) {
        fullScreenListener?.invoke(isFullScreen)
    }

    @JavascriptInterface
    fun getAppStyle(): String {
        // Returns AppStyle as JSON, with each colour as #RRGGBB text.
        return serializer.encodeToString(AppStyle(
                context.getColorHex(R.color.black),
                context.getColorHex(R.color.white),
                context.getColorHex(R.color.light_silver),
                context.getColorHex(R.color.black)))
    }

    @Serializable
    data class AppStyle(
            val titleBgColor: String,
            val titleTextColor: String,
            val seenTitleBgColor: String,
            val seenTitleTextColor: String
    )

    companion object {

        fun Context.getColorHex(@ColorRes resId: Int): String {
            // Masking with 0xFFFFFF drops the alpha byte, so opaque white 0xFFFFFFFF becomes
            // #FFFFFF, and %06X pads black to #000000.
            return "#%06X".format(ContextCompat.getColor(this, resId) and 0xFFFFFF)
        }
    }
}
