/*
 * Decoded playable time: a required integer countdown plus optional text, which is null when
 * absent.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class PlayableTime(val countdown: Int, val text: String? = null)
