/*
 * Decodes a payload whose channels field holds a list of Channel entries.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.Serializable

@Serializable
data class LiveChannels(
    val channels: List<Channel>
)
