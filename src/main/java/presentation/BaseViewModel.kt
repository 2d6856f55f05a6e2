/*
 * Runs a one-way loop from actions to results to state. dispatch stores an action, and switchMap
 * sends it to fetchData. The mediator passes each resulting value through reduce together with the
 * current state, then publishes the new state on states. One-off UI messages travel apart from the
 * state on the events LiveData, which subclasses write through _events.
 */
package presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import util.Event

abstract class BaseViewModel<ViewState : BaseViewState, ViewAction : BaseViewAction, DataResult : BaseDataResult>(
    public val initialState: ViewState
) : ViewModel() {
    private val _actions = MutableLiveData<ViewAction>()

    /**
     * Starts at initialState and is read and replaced only inside the mediator's source callback.
     */
    private var state: ViewState by StateProperty(initialState, this)
    /**
     * The init block replaces this with the mediator, and the mediator holds no value until the
     * first result arrives. Until then observers receive nothing, not even initialState.
     */
    var states: LiveData<ViewState> = MutableLiveData()

    protected val _events = MutableLiveData<Event<UiEvent>>()
    val events: LiveData<Event<UiEvent>> = _events

    init {
        // switchMap drops the previous action's LiveData when a new action arrives, so results
        // from an older fetch stop reaching reduce.
        val resultLiveData: LiveData<DataResult> = _actions.switchMap(this::fetchData)
        val mediatorState = MediatorLiveData<ViewState>()
        mediatorState.addSource(resultLiveData) { result ->
            state = reduce(state, result)
            mediatorState.value = state
        }

        states = mediatorState
    }

    abstract fun fetchData(action: ViewAction): LiveData<DataResult>
    abstract fun reduce(state: ViewState, result: DataResult): ViewState

    fun dispatch(action: ViewAction) {
        // This uses LiveData.setValue, so it must be called on the main thread.
        _actions.value = action
    }

    class StateProperty<ViewState : BaseViewState>(
        initialValue: ViewState,
        private val viewModel: BaseViewModel<*, *, *>
    ) : ObservableProperty<ViewState>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: ViewState, newValue: ViewState) {
            if (newValue != oldValue) {
                viewModel.states
            }
        }
    }
}
