/*
 * Describes one chapter entry decoded with kotlinx.serialization, mapping the JSON keys
 * time_begin, time_end and asset_id to camel-case properties.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes to that default instead of failing.
 */
@Serializable
data class ChapterItem(
    val id: Long = 0L,
    val title: String = "",
    val text: String? = "",
    @SerialName("time_begin")
    val timeBegin: Float = 0F,
    @SerialName("time_end")
    val timeEnd: Float = 0F,
    val presentable: Boolean = false,
    val picture: String? = "",
    val type: String? = "",
    val duration: Float? = null,
    @SerialName("asset_id")
    val assetId: Long? = null,
)
