/*
 * Names the nav host screen's view state in this app package.
 */
package app.navhost

typealias NavHostViewState = navhost.NavHostViewState
