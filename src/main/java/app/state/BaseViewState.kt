package app.state

import app.error.AppError

/**
 * A view state that is loading, failed with an error, or shows its data.
 */
abstract class BaseViewState : presentation.BaseViewState {
    abstract val isLoading: Boolean
    abstract val error: AppError?
}

/**
 * Both names are this class, so the loading and error fields come with either.
 */
typealias LoadableViewState = BaseViewState

typealias LoadingViewState = BaseViewState
