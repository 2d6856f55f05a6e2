/*
 * Immutable state of the settings screen. The defaults describe an idle, error-free state with
 * empty data, and the overrides expose error and loading to the ViewState base.
 */
package settings.feedback

import errors.AppError
import state.ViewState

data class SettingsViewState(
    override val isLoading: Boolean = false,
    override val error: AppError? = null,
    val appVersion: String = "",
    val privacyPolicyUrl: String = "",
    val showUpdateSection: Boolean = false,
    val sendFeedbackFailed: Boolean = false,
    val tipSectionUrl: String = ""
) : ViewState() {
    override fun currentError(): AppError? = error

    override fun loading(): Boolean = isLoading
}
