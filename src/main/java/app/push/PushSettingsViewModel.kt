/*
 * Turns push settings actions into result streams and folds those results into PushSettingsState.
 * Each action starts a liveData block that runs the matching use case call and emits its results.
 * reduce then maps Loading, Success and Error onto the current state.
 */
package app.push

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.autostart.AutostartPermissionUseCase
import app.base.BaseViewModel
import app.base.UiAction
import app.base.UiResult
import app.base.UiState

class PushSettingsViewModel(
    private val useCase: PushSettingsUseCase,
    private val autostartPermissionUseCase: AutostartPermissionUseCase
) :
    BaseViewModel<PushSettingsState>(PushSettingsState()) {

    override fun onHandleAction(action: UiAction): LiveData<PushSettingsResult> {
        // Any action that is not a PushSettingsAction fails this cast with ClassCastException.
        action as PushSettingsAction
        return liveData {
            // Both switch actions reach the same update path and differ only in whether the topic
            // comes from the enum's topic or a raw string.
            when (action) {
                PushSettingsAction.Refresh ->
                    useCase.loadSettings(this)
                is PushSettingsAction.PushNotificationSwitched ->
                    useCase.updateSubscription(
                        scope = this,
                        topic = action.type.topic,
                        shouldSubscribe = action.value
                    )
                is PushSettingsAction.CurrentPushNotificationSwitched ->
                    useCase.updateSubscription(
                        scope = this,
                        topic = action.type,
                        shouldSubscribe = action.value
                    )
            }
        }
    }

    override fun reduce(state: UiState, result: UiResult): PushSettingsState {
        state as PushSettingsState
        result as PushSettingsResult

        return when (result) {
            // Loading only raises the flag and keeps the previous maps and error.
            PushSettingsResult.Loading -> state.copy(isLoading = true)
            is PushSettingsResult.Success -> {
                // Success builds a fresh state, so any earlier error is cleared.
                PushSettingsState(
                    isLoading = false,
                    error = null,
                    pushNotificationEnabled = result.pushNotificationEnabled,
                    currentPushNotification = result.currentNotifications
                )
            }
            is PushSettingsResult.Error -> {
                // An error keeps the last known maps and only records the error.
                state.copy(isLoading = false, error = result.error)
            }
        }
    }
}
