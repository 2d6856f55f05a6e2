/*
 * A refusal to play: code is required, while description and playable time may be absent.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class PlayApiError(
    val code: String,
    val description: String? = null,
    val playableTime: PlayableTime? = null,
)
