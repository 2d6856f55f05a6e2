/*
 * Decoded play API reply; isError is true whenever error is set, even if playback is also present.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class PlayApiResponse(val error: PlayApiError? = null, val playback: Playback? = null) {

    fun isError() = error != null
}
