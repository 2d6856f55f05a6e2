/*
 * Handles the killswitch screen's update request. onHandleAction runs the use case inside a
 * liveData block, which emits Idle and then Success or Error. reduce then folds each result into
 * KillswitchViewState.
 */
package app.update.killswitch

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.event.Event
import app.mvi.BaseViewModel
import app.mvi.UiEffect

class KillswitchViewModel(val useCase: KillswitchUseCase) :
        BaseViewModel<KillswitchViewState, UpdateAction, UpdateResult>(
                KillswitchViewState()
        ) {
    /**
     * Starts the store's update flow from the fragment, for its result under request code 202.
     */
    fun startUpdate(fragment: Fragment) = dispatch(UpdateAction.UpdateApp(fragment::startIntentSenderForResult, 202))

    override fun onHandleAction(action: UpdateAction): LiveData<UpdateResult> = liveData {
        when (action) {
            is UpdateAction.UpdateApp -> useCase.updateApp(action.starter, action.requestCode, this)
        }
    }

    /**
     * Error and Success both clear isLoading, and each resets the other's field, so a Success
     * after an earlier Error leaves error null.
     */
    override fun reduce(state: KillswitchViewState, result: UpdateResult): KillswitchViewState =
            when (result) {
                is UpdateResult.Idle -> state.copy(isLoading = true)
                is UpdateResult.Error ->
                    state.copy(isLoading = false, error = result.error, wasUpdateIgnited = null)
                is UpdateResult.Success ->
                    state.copy(isLoading = false, error = null, wasUpdateIgnited = result.wasUpdateIgnited)
                is UpdateResult.Message -> {
                    // A Message result posts an Event to effects and returns the state unchanged.
                    effects.value = Event(UiEffect.Message(result.resource, result.reaction, result.snackbarDuration))
                    state
                }
            }
}
