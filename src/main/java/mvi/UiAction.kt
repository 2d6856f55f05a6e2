/*
 * Gives shorter mvi names to the presentation layer's base action and result types.
 */
package mvi

typealias UiAction = presentation.BaseViewAction

typealias UiResult = presentation.BaseDataResult
