/*
 * Stream rules, where a missing rules key decodes as an empty list.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable
import no.tv2.android.lib.data.sumo.playback.model.StreamRule

@Serializable
data class MultipleStreamsFilter(
    val rules: List<StreamRule> = emptyList(),
)
