package app.base

/**
 * An MVI view model over the untyped UiAction and UiResult, whose reduce answers its own state
 * type.
 */
abstract class BaseViewModel<S : UiState>(initialState: S) :
    app.mvi.BaseViewModel<UiState, UiAction, UiResult>(initialState) {

    /**
     * Narrowing the return to S lets each screen's reduce give its own state without a cast.
     */
    abstract override fun reduce(state: UiState, result: UiResult): S
}
