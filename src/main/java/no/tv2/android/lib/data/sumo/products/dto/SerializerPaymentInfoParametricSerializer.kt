/*
 * Picks the PaymentInfo subtype for a JSON object from its paymentProvider string. Decoding then
 * continues with that subtype's own generated serializer, so each provider's fields are read by
 * its matching class.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class SerializerPaymentInfoParametricSerializer : JsonContentPolymorphicSerializer<PaymentInfo>(PaymentInfo::class) {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "PaymentInfo",
        PrimitiveKind.STRING
    )

    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<out PaymentInfo> {
        val jsonObject = element.jsonObject
        // Decoding fails with an exception if the element is not an object, if paymentProvider is
        // missing, or if paymentProvider is not a primitive.
        val provider = jsonObject.getValue("paymentProvider").jsonPrimitive.content

        // Matching is exact and case-sensitive, so a value such as "voucher" in lower case falls
        // to Unknown instead of failing.
        return when (provider) {
            "ALTIBOX" -> PaymentInfo.Altibox.serializer()
            "VOUCHER" -> PaymentInfo.Voucher.serializer()
            "CREDITCARD" -> PaymentInfo.CreditCard.serializer()
            "CORPORATE" -> PaymentInfo.Corporate.serializer()

            else -> PaymentInfo.Unknown.serializer()
        }
    }
}
