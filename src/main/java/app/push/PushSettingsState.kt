package app.push

import app.base.UiState
import app.errors.AppError
import app.notifications.PushNotificationType

/**
 * Whether each fixed notification type and each remotely configured topic is subscribed.
 */
data class PushSettingsState(
    override val isLoading: Boolean = false,
    override val error: AppError? = null,
    val pushNotificationEnabled: Map<PushNotificationType, Boolean> = emptyMap(),
    val currentPushNotification: Map<String, Boolean> = emptyMap()
) : UiState()
