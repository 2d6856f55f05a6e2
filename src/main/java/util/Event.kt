package util

/**
 * Wraps a one-off value sent through LiveData so it is handled once, not again when an observer
 * re-subscribes.
 */
class Event<out T>(private val content: T) {

    private var hasBeenHandled = false

    /**
     * Returns the content on the first call and null on every later one.
     */
    fun getContentIfNotHandled(): T? {
        // Null content also gives null on the first call, which callers can't tell apart from
        // already handled.
        return if (hasBeenHandled) {
            null
        } else {
            // The flag is set before the content is returned, so every later call gets null.
            hasBeenHandled = true
            content
        }
    }
}
