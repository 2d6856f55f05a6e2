package ob

/**
 * A message for the screen shown: its text, whether it tells of a success (null for neither) and
 * the text of its button, if any.
 */
sealed class ContentEvent {
    /**
     * message and action are string resource ids.
     */
    data class ShowEvent(val message: Int, val style: Boolean?, val action: Int?) : ContentEvent()
}
