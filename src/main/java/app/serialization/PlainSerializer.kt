/*
 * Encodes Plain as null and decodes it only from null, returning the single Plain object.
 */
package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer for Plain values: a JSON null.
 */
class PlainSerializer : KSerializer<Plain> {
    override val descriptor = PrimitiveSerialDescriptor("app.serialization.Plain", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Plain) = encoder.encodeNull()

    override fun deserialize(decoder: Decoder): Plain {
        // decodeNotNullMark is true for any non-null token, so a string or a number here is
        // rejected.
        if (decoder.decodeNotNullMark()) throw SerializationException("Expected 'null' literal")
        // Consumes the null so the decoder moves past it.
        decoder.decodeNull()
        return Plain
    }
}
