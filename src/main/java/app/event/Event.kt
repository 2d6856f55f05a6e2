/*
 * Names util.Event in this package for the app's one-off UI events.
 */
package app.event

typealias Event<T> = util.Event<T>
