package presentation

/**
 * An action dispatched to a BaseViewModel.
 */
interface BaseViewAction
