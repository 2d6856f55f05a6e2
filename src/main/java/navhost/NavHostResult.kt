package navhost

import presentation.BaseDataResult

/**
 * Results folded into NavHostViewState; a snackbar goes out as a one-off event instead.
 */
sealed class NavHostResult : BaseDataResult {
    /**
     * Both flags are nullable, so a result can carry either one without the other.
     */
    data class UpdateState(
        val shouldUpdateAppImmediately: Boolean?,
        val userWantToDownloadFlexibleUpdate: Boolean?
    ) : NavHostResult()

    data class SnackbarEvent(val messageId: Int, val messageReaction: Boolean?, val snackbarDuration: Int) : NavHostResult()
    data class NotificationUrl(val url: String?) : NavHostResult()
}
