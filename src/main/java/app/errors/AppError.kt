/*
 * Gives app.error's error type and its provider names in this package.
 */
package app.errors

typealias AppError = app.error.AppError

typealias ErrorProvider = app.error.ErrorProvider
