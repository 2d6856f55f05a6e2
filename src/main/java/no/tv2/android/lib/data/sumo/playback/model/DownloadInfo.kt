/*
 * Holds the expiry time of a download, read and written as an OffsetDateTime through
 * OffsetDateTimeSerializer.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable
import org.threeten.bp.OffsetDateTime
import app.serialization.OffsetDateTimeSerializer

@Serializable
data class DownloadInfo(
    @Serializable(with = OffsetDateTimeSerializer::class)
    val expires: OffsetDateTime
)
