/*
 * Routes Label encoding to the subtype's serializer, while decoding always goes through
 * PlainSerializer, so only Plain ever comes back.
 */
package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class LabelSerializer : KSerializer<Label>{
    override val descriptor = PrimitiveSerialDescriptor("app.serialization.Label", PrimitiveKind.STRING)

    /**
     * Because this is an exhaustive when over a sealed class, each new Label subtype needs a
     * branch here.
     */
    override fun serialize(encoder: Encoder, value: Label) = when (value) {
        is Plain -> encoder.encodeSerializableValue(PlainSerializer(), value)
    }

    override fun deserialize(decoder: Decoder): Label = decoder.decodeSerializableValue(PlainSerializer())
}
