/*
 * Reorders app.mvi.BaseViewModel's type parameters so callers write action and result first and
 * state last.
 */
package mvi

typealias BaseViewModel<A, R, State> = app.mvi.BaseViewModel<State, A, R>
