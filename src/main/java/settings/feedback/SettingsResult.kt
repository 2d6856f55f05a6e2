/*
 * Outcomes the settings view model folds into view state: loading, loaded settings, a mapped
 * error, or whether the feedback email launched.
 */
package settings.feedback

import errors.AppError
import mvi.UiResult

sealed class SettingsResult : UiResult {
    object Loading : SettingsResult()
    data class Success(
        val version: String,
        val privacyPolicyUrl: String,
        val showUpdateSection: Boolean,
        val tipSectionUrl: String
    ) : SettingsResult()

    data class Error(val error: AppError) : SettingsResult()
    data class FeedbackSent(val success: Boolean) : SettingsResult()
}
