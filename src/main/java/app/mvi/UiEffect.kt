package app.mvi

/**
 * One-off effects a view model hands to its screen through Event.
 */
sealed class UiEffect {
    /**
     * A data class: two messages with the same fields are equal.
     */
    data class Message(val resource: Int, val reaction: List<String>?, val snackbarDuration: Int) : UiEffect()
}
