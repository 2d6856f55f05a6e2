/*
 * Actions the settings view model handles: load settings, or send feedback email.
 */
package settings.feedback

import androidx.fragment.app.Fragment
import mvi.UiAction

sealed class SettingsAction : UiAction {
    object Load : SettingsAction()
    data class SendFeedbackEmail(
        val fragment: Fragment
    ) : SettingsAction()
}
