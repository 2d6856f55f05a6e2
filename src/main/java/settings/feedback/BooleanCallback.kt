/*
 * Forwards each Boolean it receives unchanged to the wrapped lambda.
 */
package settings.feedback

internal class BooleanCallback(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        callback.invoke(value)
    }
}
