/*
 * Serializable pair of integer amounts, an initial one and a recurring one, both required when
 * decoding.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class Price(
    val initial: Int,
    val recurring: Int
)
