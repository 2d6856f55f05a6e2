/*
 * Another name for this package's MVI base view model.
 */
package app.mvi

typealias MviViewModel<State, A, R> = BaseViewModel<State, A, R>
