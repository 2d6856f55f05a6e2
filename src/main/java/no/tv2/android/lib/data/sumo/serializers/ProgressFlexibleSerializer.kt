/*
 * Supplies a kotlinx.serialization serializer for Float that tolerates malformed input: decoding
 * swallows any exception and yields 0f, while encoding writes the value unchanged, so a bad value
 * read in comes back out as 0.
 */
package no.tv2.android.lib.data.sumo.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Reads a progress value as a float, falling back to 0 when it cannot be decoded.
 */
internal object ProgressFlexibleSerializer : KSerializer<Float> {

    /**
     * Declared as a FLOAT primitive so formats treat the field as a plain number.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("ProgressFlexibleSerializer", PrimitiveKind.FLOAT)

    override fun deserialize(decoder: Decoder): Float {
        var value = 0f

        try { value = decoder.decodeFloat() } catch (e: Exception) {}

        return value
    }

    override fun serialize(encoder: Encoder, value: Float) {
        encoder.encodeFloat(value)
    }
}
