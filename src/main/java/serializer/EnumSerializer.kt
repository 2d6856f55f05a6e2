package serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Reads an enum by constant name; a name none of [values] has decodes as [fallback] instead of
 * failing.
 */
open class EnumSerializer<T : Enum<T>>(
    private val fallback: T,
    private val values: Array<T>,
) : KSerializer<T> {
    /**
     * The serial name comes from the enum's class, so each enum type gets its own descriptor,
     * encoded as a string.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(fallback.declaringJavaClass.name, PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): T {
        val name = decoder.decodeString()
        // Matching is exact and case-sensitive: "Sport" against the constant SPORT yields the
        // fallback.
        return values.firstOrNull { it.name == name } ?: fallback
    }

    override fun serialize(encoder: Encoder, value: T) = encoder.encodeString(value.name)
}
