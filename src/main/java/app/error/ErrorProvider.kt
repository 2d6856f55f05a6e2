package app.error

/**
 * Turns a throwable caught by a use case into the error its view state carries.
 */
class ErrorProvider {

    fun toError(throwable: Throwable): AppError = AppError(throwable)

    /**
     * All three methods give the same result; only their names differ.
     */
    fun toUiError(throwable: Throwable): UiError = toError(throwable)

    fun fromThrowable(throwable: Throwable): AppError = toError(throwable)
}
