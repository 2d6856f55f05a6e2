package oa

import android.app.Activity

/**
 * What the activity tells the main view model: it was resumed, the store's update dialog is to be
 * shown, or a push or link URL came for the front page.
 */
sealed class MainEvent {
    object Resumed : MainEvent()
    /**
     * The handler is told whether the update flow started.
     */
    data class ShowDialog(val activity: Activity, val requestCode: Int, val handler: (Boolean) -> Unit) : MainEvent()
    data class NotificationUrl(val url: String) : MainEvent()
    data class DeepLinkUrl(val url: String) : MainEvent()
}
