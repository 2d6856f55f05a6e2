/*
 * Same shape as StreamRule, except categoryLimitValue decodes as an Int; absent keys default to
 * null.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class StreamRules(
    val subscriptionLimitConcurrentStream: Int? = null,
    val categoryLimitName: String? = null,
    val categoryLimitValue: Int? = null,
)
