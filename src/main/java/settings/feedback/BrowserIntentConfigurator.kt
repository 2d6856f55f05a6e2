package settings.feedback

import android.content.Intent
import browser.IntentBuilder

/**
 * Grants read permission on URIs passed to the browser intent.
 */
internal object BrowserIntentConfigurator : (IntentBuilder) -> Unit {
    override fun invoke(intentBuilder: IntentBuilder) {
        intentBuilder.intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
