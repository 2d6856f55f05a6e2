/*
 * Lists the push settings screen's actions: reload, or switch a topic given by enum type or by
 * name.
 */
package app.push

import app.base.UiAction
import app.notifications.PushNotificationType

sealed class PushSettingsAction : UiAction {
    object Refresh : PushSettingsAction()
    data class PushNotificationSwitched(val type: PushNotificationType, val value: Boolean) : PushSettingsAction()
    data class CurrentPushNotificationSwitched(val type: String, val value: Boolean) : PushSettingsAction()
}
