/*
 * Re-exports the handled-once LiveData event wrapper under this package.
 */
package qb

typealias Event<T> = util.Event<T>
