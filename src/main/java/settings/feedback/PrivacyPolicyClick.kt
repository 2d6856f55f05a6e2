/*
 * Click handler that opens the fragment's privacy policy URL with the button's context and tracks
 * the click; the event is tracked even when no context is available and nothing opens.
 */
package settings.feedback

import app.analytics.AnalyticsTracker.EventName
import com.google.android.material.button.MaterialButton
import common.ViewClickUtil
import no.tv2.android.tv2no.feature.settings.ui.SettingsFragment

class PrivacyPolicyClick(
    val button: MaterialButton,
    val fragment: SettingsFragment
) : () -> Unit {
    override fun invoke() {
        button.context?.let { context ->
            ViewClickUtil.openUrl(context, fragment.privacyPolicyUrl)
        }
        fragment.analyticsTracker.trackEvent(EventName.PRIVACY_POLICY_CLICKED)
    }
}
