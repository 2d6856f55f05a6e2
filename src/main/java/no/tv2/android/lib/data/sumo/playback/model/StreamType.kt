/*
 * Serializable enum whose values kotlinx.serialization matches by constant name by default.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
enum class StreamType {
    HLS,
    DASH,
    SMOOTH,
}
