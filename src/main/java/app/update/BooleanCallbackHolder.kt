/*
 * Casts each argument to Boolean for the callback, so null or a non-Boolean fails.
 */
package app.update

class BooleanCallbackHolder(private val callback: (Boolean) -> Unit) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        callback.invoke(p1 as Boolean)
    }
}
