/*
 * Describes one channel's guide: its numeric id, its guide items and an end time.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.OffsetDateTime

/**
 * The snake_case keys map to properties, and decoding needs an OffsetDateTime serializer
 * registered for the contextual end field.
 */
@Serializable
public data class EpgChannel(
    @SerialName("channel_id")
    val channelId: Long,
    @SerialName("epg_items")
    val epgItems: List<EpgItem>,
    @Contextual
    val end: OffsetDateTime,
)
