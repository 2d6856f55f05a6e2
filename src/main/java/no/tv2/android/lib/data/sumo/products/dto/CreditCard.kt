/*
 * A card as shown to the user, with masked number and expiry date, both required.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class CreditCard(
    val maskedNumber: String,
    val expiryDate: String,
)
