package app.error

/**
 * An error shown by a screen, carrying the throwable it came from.
 */
data class AppError(val cause: Throwable)

/**
 * Both names stand for AppError, so errors pass between layers without mapping.
 */
typealias UiError = AppError

typealias ViewError = AppError
