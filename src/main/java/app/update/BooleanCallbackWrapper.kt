/*
 * Forwards any argument as a Boolean, and anything else, null included, fails the cast.
 */
package app.update

class BooleanCallbackWrapper(private val callback: (Boolean) -> Unit) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        callback.invoke(p1 as Boolean)
    }
}
