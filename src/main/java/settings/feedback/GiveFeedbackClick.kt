/*
 * Click handler that dispatches a feedback-email action carrying the fragment to the fragment's
 * view model, then logs an analytics event.
 */
package settings.feedback

import app.analytics.AnalyticsTracker.EventName
import no.tv2.android.tv2no.feature.settings.ui.SettingsFragment

class GiveFeedbackClick(
    val fragment: SettingsFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.dispatch(SettingsAction.SendFeedbackEmail(fragment))
        fragment.analyticsTracker.trackEvent(EventName.GIVE_FEEDBACK_CLICKED)
    }
}
