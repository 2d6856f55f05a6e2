/*
 * One-off UI events, delivered apart from view state; a snackbar request is the only kind.
 */
package presentation

sealed class UiEvent {
    data class Snackbar(
        val messageId: Int,
        val messageReaction: Boolean?,
        val snackbarDuration: Int
    ) : UiEvent()
}
