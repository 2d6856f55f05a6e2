package oa

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.update.AppUpdateUseCase
import kotlinx.coroutines.launch
import navhost.NavHostResult
import ob.ContentEvent
import qb.Event

/**
 * The activity's state: the kill switch when the store has an update the remote config requires,
 * and an update the store offers besides, which is asked for once; with the push and link URLs
 * for the front page and the messages for the screen shown.
 */
class MainViewModel(private val appUpdateUseCase: AppUpdateUseCase) : ViewModel() {

    private val state = MutableLiveData(MainViewState())
    val viewState: LiveData<MainViewState> = state

    val events = MutableLiveData<MainEvent>()

    val contentEvents = MutableLiveData<Event<ContentEvent>>()

    fun onEvent(event: MainEvent) {
        // Read once per event and used for both the check and the dialog.
        val updateHandler = appUpdateUseCase.updateHandler
        when (event) {
            is MainEvent.Resumed -> viewModelScope.launch {
                appUpdateUseCase.checkForCriticalAppUpdate().collect { result ->
                    if (result is NavHostResult.UpdateState) {
                        // A null answer counts as no kill switch.
                        val killSwitchActive = result.shouldUpdateAppImmediately == true
                        state.value = MainViewState(killSwitchActive)
                        if (!killSwitchActive) {
                            // The store is asked only when the kill switch is off; a matching
                            // update sets missedRemoteConfigUpdate.
                            updateHandler.appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
                                if (updateHandler.isCriticalUpdate(info)) state.value = MainViewState(false, true)
                            }
                        }
                    }
                }
            }
            is MainEvent.ShowDialog -> {
                // Showing the dialog clears both flags.
                state.value = MainViewState(killSwitchActive = false)
                updateHandler.startUpdateFlow(event.activity::startIntentSenderForResult, event.requestCode, event.handler)
            }
            else -> Unit
        }
    }
}
