package no.tv2.android.lib.data.sumo

import kotlinx.serialization.Serializable

/**
 * One page of assets: start is the zero-based offset of the first one, total the count of all.
 */
@Serializable
data class PagedEpisodes(
    val assets: List<Asset> = emptyList(),
    val total: Int = 0,
    val start: Int = 0,
    val size: Int = 0,
)
