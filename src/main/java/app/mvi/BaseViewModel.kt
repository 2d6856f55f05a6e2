package app.mvi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import presentation.BaseViewState
import util.Event

/**
 * presentation.BaseViewModel under the names its MVI screens use: onHandleAction gives each
 * action's results, viewState publishes the folded state, effects carry one-off UI effects.
 */
abstract class BaseViewModel<State : BaseViewState, A : Action, R : ActionResult>(initialState: State) :
    presentation.BaseViewModel<State, A, R>(initialState) {

    val viewState: LiveData<State>
        get() = states

    val effects = MutableLiveData<Event<UiEffect>>()

    /**
     * A rendezvous channel: a send succeeds only when the loop below is waiting to receive.
     */
    private val actions = Channel<A>()

    /**
     * Actions offered here are dispatched in order on the main thread; an offer made while no
     * receiver waits is dropped.
     */
    val actionChannel = ActionChannel(actions)

    init {
        // The loop runs until viewModelScope is cancelled, so actions stop with the view model.
        viewModelScope.launch {
            for (action in actions) {
                // Each action is dispatched before the next is received, which keeps offer order.
                dispatch(action)
            }
        }
    }

    abstract fun onHandleAction(action: A): LiveData<out R>

    // LiveData is only read here, so a LiveData of a subtype of R serves as a LiveData<R>.
    @Suppress("UNCHECKED_CAST")
    final override fun fetchData(action: A): LiveData<R> = onHandleAction(action) as LiveData<R>
}
