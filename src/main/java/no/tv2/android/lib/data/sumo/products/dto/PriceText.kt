/*
 * Serializable price display strings; condition and differentRecurringPrice default to null when
 * missing from input.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
public data class PriceText(
    val price: String,
    val unit: String,
    val condition: String? = null,
    val differentRecurringPrice: String? = null,
)
