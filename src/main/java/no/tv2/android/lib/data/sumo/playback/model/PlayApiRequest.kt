package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

/**
 * The device asking to play, and the DRM it can use (null for none).
 */
@Serializable
data class PlayApiRequest(
    val deviceId: String,
    val drm: String? = null,
)
