/*
 * Adds the read-URI-permission grant flag to the underlying intent of any Custom Tabs intent it is
 * given.
 */
package settings.feedback

import android.content.Intent
import androidx.browser.customtabs.CustomTabsIntent

internal object BrowserIntentConfigurator : (CustomTabsIntent) -> Unit {
    override fun invoke(customTabsIntent: CustomTabsIntent) {
        customTabsIntent.intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
