package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

/**
 * Where to stream an asset from; drm and download stay null when they don't apply.
 */
@Serializable
data class Playback(
    val url: String,
    val type: StreamType,
    val drm: Drm? = null,
    val download: DownloadInfo? = null,
)
