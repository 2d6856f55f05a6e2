/*
 * Turns settings actions into result streams and folds those results into SettingsViewState. Load
 * delegates to the use case. SendFeedbackEmail builds a mailto chooser in the view model and emits
 * whether it was launched. The reducer clears the feedback failure flag on every load-related
 * result and sets it only from a feedback result.
 */
package settings.feedback

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import common.FeedbackEmailUseCase
import app.logging.AppLogger
import mvi.BaseViewModel
import no.tv2.android.tv2no.R

class SettingsViewModel(
    private val useCase: SettingsUseCase,
    private val feedbackEmailUseCase: FeedbackEmailUseCase
) : BaseViewModel<SettingsAction, SettingsResult, SettingsViewState>(SettingsViewState()) {
    override fun onHandleAction(action: SettingsAction): LiveData<SettingsResult> {
        return liveData {
            when (action) {
                SettingsAction.Load -> useCase.loadSettings(this)
                is SettingsAction.SendFeedbackEmail -> {
                    // requireContext throws if the fragment is not attached, before any result is
                    // emitted.
                    val context = action.fragment.requireContext()
                    // The subject is formatted from the string resource with a platform label and
                    // the app version as its two arguments.
                    val feedbackEmailTitle = context.getString(
                        R.string.settings_feedback_email_title,
                        "Android",
                        feedbackEmailUseCase.buildConfig.getVersion()
                    )
                    val feedback = Intent(Intent.ACTION_SENDTO)
                    // SENDTO with a bare mailto: URI limits matching handlers to email apps; the
                    // recipient goes into EXTRA_EMAIL as an array.
                    feedback.data = Uri.parse("mailto:")
                    feedback.putExtra(Intent.EXTRA_EMAIL, arrayOf(feedbackEmailUseCase.emailAddress.value))
                    feedback.putExtra(Intent.EXTRA_SUBJECT, feedbackEmailTitle)
                    // Stays false when the fragment has no activity, when no app resolves the
                    // intent, or when starting the chooser throws, so each case reports a failed
                    // send.
                    var sent = false
                    action.fragment.activity?.packageManager?.let { packageManager ->
                        if (feedback.resolveActivity(packageManager) != null) {
                            // Only IllegalStateException is caught; it is logged and counted as a
                            // failed send.
                            sent = try {
                                action.fragment.startActivity(
                                    Intent.createChooser(
                                        feedback,
                                        action.fragment.getString(R.string.settings_choose_email_client)
                                    )
                                )
                                true
                            } catch (e: IllegalStateException) {
                                AppLogger.e(e, "Sending email feedback failed")
                                false
                            }
                        }
                    }
                    emit(SettingsResult.FeedbackSent(sent))
                }
            }
        }
    }

    override fun reduce(currentState: SettingsViewState, result: SettingsResult): SettingsViewState {
        return when (result) {
            SettingsResult.Loading -> {
                // A new load clears any earlier feedback failure flag.
                currentState.copy(isLoading = true, sendFeedbackFailed = false)
            }
            is SettingsResult.Success -> {
                currentState.copy(
                    isLoading = false,
                    error = null,
                    appVersion = result.version,
                    privacyPolicyUrl = result.privacyPolicyUrl,
                    showUpdateSection = result.showUpdateSection,
                    sendFeedbackFailed = false,
                    tipSectionUrl = result.tipSectionUrl
                )
            }
            is SettingsResult.Error -> {
                // Previously loaded settings data is kept on error; only loading stops and the
                // error is set.
                currentState.copy(isLoading = false, error = result.error, sendFeedbackFailed = false)
            }
            is SettingsResult.FeedbackSent -> {
                // Only the feedback flag changes. For example, FeedbackSent(false) sets
                // sendFeedbackFailed to true, and loading, error and data stay as they were.
                currentState.copy(sendFeedbackFailed = !result.success)
            }
        }
    }
}
