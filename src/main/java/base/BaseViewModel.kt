package base

import app.mvi.Action
import app.mvi.Effect
import presentation.BaseViewState
import presentation.UiEvent
import util.Event

/**
 * An MVI view model typed action first, whose messages reach the screen once through events.
 */
abstract class BaseViewModel<A : Action, State : BaseViewState, E : Effect>(initialState: State) :
    app.mvi.BaseViewModel<State, A, E>(initialState) {

    /**
     * The `when` must cover every UiMessage subtype, so a new subtype has to be mapped here. The
     * Event wrapper keeps a message from being shown twice.
     */
    fun sendEvent(message: UiMessage) {
        _events.value = Event(
            when (message) {
                is UiMessage.StringMessage ->
                    UiEvent.Snackbar(message.resource, message.reaction, message.snackbarDuration)
            }
        )
    }
}
