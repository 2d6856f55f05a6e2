/*
 * Groups helpers that open a URL through openCustomTab and that await a callback from a coroutine.
 * Each one forwards its arguments unchanged to openCustomTab or suspendWithCallback from
 * app.navigation.
 */
package common

import android.content.Context
import androidx.browser.customtabs.CustomTabsIntent
import app.navigation.openCustomTab
import app.navigation.suspendWithCallback

object ViewClickUtil {

    fun openUrl(context: Context, url: String) {
        context.openCustomTab(url)
    }

    fun openInBrowser(context: Context, url: String, isEncoded: Boolean, customIntentBlock: (CustomTabsIntent) -> Unit) {
        context.openCustomTab(url, isEncoded, customIntentBlock)
    }

    suspend fun <T> awaitCallback(block: (callback: (T) -> Unit) -> Unit): T = suspendWithCallback(block)
}
