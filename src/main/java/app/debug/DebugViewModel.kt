package app.debug

import androidx.lifecycle.liveData
import app.mvi.MviViewModel

internal class DebugViewModel(private val useCase: DebugUseCase) :
    MviViewModel<DebugViewState, DebugAction, DebugResult>(initialState = DebugViewState()) {

    override fun onHandleAction(action: DebugAction) = liveData {
        when (action) {
            DebugAction.LoadDebugData -> useCase.loadDebugSettings(data = this)
            is DebugAction.SaveDebugData -> {
                useCase.saveDebugSettings(action.settings)
                // Reads the settings back after saving, so the state reflects what was stored and
                // not just the action's copy.
                emit(useCase.readStoredSettings())
            }
        }
    }

    override fun reduce(currentState: DebugViewState, result: DebugResult): DebugViewState {
        return when (result) {
            DebugResult.Loading -> currentState.copy(isLoading = true)
            is DebugResult.Success -> {
                // Success clears any earlier error.
                currentState.copy(isLoading = false, error = null, settings = result.settings)
            }
            is DebugResult.Failure -> {
                // Keeps the last good settings and only adds the error.
                currentState.copy(isLoading = false, error = result.error)
            }
        }
    }
}
