/*
 * A poll answer with ad entries and seconds until the next poll; missing fields decode as empty
 * and 0.
 */
package no.tv2.android.lib.data.sumo.base.data

import kotlinx.serialization.Serializable

@Serializable
data class LiveAdsPollResponse(
    val ads: List<String> = emptyList(),
    val nextPollSeconds: Int = 0,
)
