/*
 * Drives the debug screen in the MVI style: each action becomes a live stream of results, and
 * reduce folds each result into the view state. The two URL properties read from the current state
 * and save through the use case. A save made through them emits no result, so the state keeps the
 * old settings until a later load or save action.
 */
package app.debug

import androidx.lifecycle.liveData
import app.mvi.MviViewModel
import no.tv2.android.tv2no.app.model.DebugSettings

class DebugViewModel(private val useCase: DebugUseCase) :
    MviViewModel<DebugViewState, DebugAction, DebugResult>(initialState = DebugViewState()) {

    /**
     * Falls back to the initial state while no state has been posted yet.
     */
    private val settings: DebugSettings
        get() = (viewState.value ?: initialState).settings

    /** The first debug URL, the one the screen shows; setting it stores it. */
    var debugUrlOne: String
        get() = settings.debugUrl
        set(value) = useCase.saveDebugSettings(settings.copy(debugUrl = value))

    /** The second debug URL; setting it stores it beside the first. */
    var debugUrlTwo: String
        get() = settings.debugUrlTwo
        set(value) = useCase.saveDebugSettings(settings.copy(debugUrlTwo = value))

    override fun onHandleAction(action: DebugAction) = liveData {
        when (action) {
            DebugAction.LoadDebugData -> useCase.loadDebugSettings(data = this)
            is DebugAction.SaveDebugData -> {
                useCase.saveDebugSettings(action.settings)
                emit(useCase.readStoredSettings())
            }
        }
    }

    override fun reduce(currentState: DebugViewState, result: DebugResult): DebugViewState {
        return when (result) {
            DebugResult.Loading -> currentState.copy(isLoading = true)
            is DebugResult.Success -> {
                currentState.copy(isLoading = false, error = null, settings = result.settings)
            }
            is DebugResult.Failure -> {
                currentState.copy(isLoading = false, error = result.error)
            }
        }
    }
}
