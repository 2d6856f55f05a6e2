/*
 * Enumerates product types, serialized through a nested serializer object instead of a companion.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable
import serializer.EnumSerializer

@Serializable(with = ProductType.ProductTypeSerializer::class)
enum class ProductType {
    TVOD,
    REGULAR,
    LEGACY,
    HVOD;

    /**
     * REGULAR fills the same argument slot that UNKNOWN fills for ProductPeriod.
     */
    object ProductTypeSerializer : EnumSerializer<ProductType>(REGULAR, values())
}
