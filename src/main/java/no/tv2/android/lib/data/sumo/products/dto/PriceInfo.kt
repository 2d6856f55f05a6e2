/*
 * Serializable price data: integer initial and recurring amounts, plus their display strings.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
public data class PriceInfo(
    val initialPrice: Int,
    val recurringPrice: Int,
    val texts: PriceText,
)
