package state

import androidx.annotation.StringRes

/**
 * What the app update checks report: whether an update the app can't run without is available,
 * and how installing a downloaded flexible update went, with the message to show.
 */
sealed class UpdateResult {
    data class Critical(val updateAvailable: Boolean) : UpdateResult()

    data class Flexible(@StringRes val messageId: Int, val installed: Boolean) : UpdateResult()
}
