/*
 * Serializable holder for feature and product lists, both required in decoded input.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class ProductInfo(
    val features: List<ProductFeature>,
    val products: List<Product>,
)
