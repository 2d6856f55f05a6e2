package base

/**
 * A message a view model asks its screen to show once.
 */
sealed class UiMessage {
    /**
     * resource is a string resource id that sendEvent shows as a snackbar.
     */
    data class StringMessage(val resource: Int, val reaction: Boolean?, val snackbarDuration: Int) : UiMessage()
}
