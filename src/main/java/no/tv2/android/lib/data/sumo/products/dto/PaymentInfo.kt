/*
 * Payment kinds decoded by the custom serializer named on the class; kinds without data are
 * singleton objects, and only CreditCard carries data.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

/**
 * How a user pays, told apart by the "paymentProvider" key.
 */
@Serializable(with = SerializerPaymentInfoParametricSerializer::class)
sealed class PaymentInfo {
    @Serializable
    object Altibox : PaymentInfo()

    @Serializable
    object Voucher : PaymentInfo()

    /**
     * card decodes as null when absent.
     */
    @Serializable
    data class CreditCard(val card: no.tv2.android.lib.data.sumo.products.dto.CreditCard? = null) : PaymentInfo()

    @Serializable
    object Corporate : PaymentInfo()

    @Serializable
    object Unknown : PaymentInfo()
}
