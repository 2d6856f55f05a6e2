/*
 * Serializable product record; every field except productType has a default, so decoded input may
 * omit it.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class Product(
    val id: String = "",
    val name: String = "",
    val productType: ProductType,
    val tvodInfo: TvodInfo? = null,
    val categories: List<String> = emptyList(),
    val maxConcurrentStreams: Int = 0,
)
