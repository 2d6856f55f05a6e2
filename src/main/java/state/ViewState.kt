package state

import errors.AppError

/**
 * A view state that reports its error and loading flag through functions.
 */
abstract class ViewState : app.state.BaseViewState() {
    /**
     * These are functions rather than properties, so subclasses may compute each value on every
     * call.
     */
    abstract fun currentError(): AppError?

    abstract fun loading(): Boolean
}
