/*
 * Pairs an asset id, which defaults to 0 when absent, with a stream filter read from the JSON key
 * multipleStreamsFilter.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResolveMultiStream(
    val assetId: Long = 0,
    @SerialName("multipleStreamsFilter")
    val streamRule: MultipleStreamsFilter,
)
