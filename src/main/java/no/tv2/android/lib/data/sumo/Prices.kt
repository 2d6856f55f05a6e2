/*
 * Serializable holder pairing an optional rental price with an optional est price.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.Serializable
import no.tv2.android.lib.data.sumo.products.dto.Price

/**
 * Both default to null, so input may omit either field.
 */
@Serializable
data class Prices(
    val rental: Price? = null,
    val est: Price? = null,
)
