/*
 * Short names for the presentation layer's action, result and view-state types.
 */
package app.base

typealias UiAction = presentation.BaseViewAction

typealias UiResult = presentation.BaseDataResult

typealias UiState = app.state.BaseViewState
