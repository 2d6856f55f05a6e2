/*
 * Purchase request body holding product, period and add-on ids; addOnds maps to the JSON key
 * addOns, and assetId and pin are optional.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PurchaseBody(
    val productId: String,
    val periodId: String,
    @SerialName("addOns") val addOnds: List<String>,
    val assetId: Long? = null,
    val pin: String? = null,
)
