package app.extensions

/**
 * Calls block with this and value only when neither is null.
 */
fun <T, V> T?.safeCall(value: V?, block: (T, V) -> Unit) {
    // With either one null, block is not called, and nothing signals that.
    if (this != null && value != null) {
        block(this, value)
    }
}
