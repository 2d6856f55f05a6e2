/*
 * Sealed text content whose toString is its render output, serialized through LabelSerializer.
 */
package app.serialization

import kotlinx.serialization.Serializable

@Serializable(with = LabelSerializer::class)
sealed class Label : Content() {
    override fun toString() = render()
    abstract fun render(): String
}
