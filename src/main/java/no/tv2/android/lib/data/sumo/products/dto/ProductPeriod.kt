/*
 * Enumerates the period values a product may carry, serialized through the companion object rather
 * than a separate serializer.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable
import serializer.EnumSerializer

@Serializable(with = ProductPeriod.Companion::class)
enum class ProductPeriod {

    DAY,
    H_48,
    WEEK,
    MONTH,
    YEAR,
    HALFYEAR,
    EST,

    // Fallback for values that are not recognised
    UNKNOWN,
    ;

    /**
     * Hands EnumSerializer UNKNOWN plus the full values() array, so adding a constant needs no
     * change here.
     */
    companion object : EnumSerializer<ProductPeriod>(UNKNOWN, values())
}
