/*
 * Serializable record pairing an asset id and a title with an est flag.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class TvodInfo(
    val assetId: Long,
    val title: String,
    val est: Boolean,
)
