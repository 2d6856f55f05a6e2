package app.serialization

import kotlinx.serialization.Serializable

/**
 * The empty label, written as a JSON null.
 */
@Serializable(with = PlainSerializer::class)
object Plain : Label() {
    /**
     * The four characters null, not an empty string.
     */
    override fun render(): String = "null"
}
