package no.tv2.android.lib.data.sumo.playback.model

import k8.k_2
import org.threeten.bp.OffsetDateTime
import serialization.OffsetDateTimeSerializer

/**
 * expires is an OffsetDateTime, so the parsed value keeps its offset.
 */
@k_2
data class DownloadInfo(
    @k_2(with = OffsetDateTimeSerializer::class)
    val expires: OffsetDateTime
)
