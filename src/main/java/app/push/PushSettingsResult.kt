/*
 * Lists the use case's outcomes: loading, the on/off state of typed and named topics, or an error.
 */
package app.push

import app.base.UiResult
import app.errors.AppError
import app.notifications.PushNotificationType

sealed class PushSettingsResult : UiResult {
    object Loading : PushSettingsResult()
    data class Success(
        val pushNotificationEnabled: Map<PushNotificationType, Boolean>,
        val currentNotifications: Map<String, Boolean>
    ) : PushSettingsResult()
    data class Error(val error: AppError) : PushSettingsResult()
}
