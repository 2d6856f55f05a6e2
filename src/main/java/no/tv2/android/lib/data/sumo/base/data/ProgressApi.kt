package no.tv2.android.lib.data.sumo.base.data

import kotlinx.serialization.Serializable

/**
 * Watched position of an asset, in seconds.
 */
@Serializable
data class ProgressApi(
    val assetId: Long,
    val progress: Long,
)
