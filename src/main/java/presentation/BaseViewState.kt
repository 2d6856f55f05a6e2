package presentation

/**
 * The state a BaseViewModel publishes.
 */
interface BaseViewState
