package no.tv2.android.lib.data.sumo

import kotlinx.serialization.Serializable

/**
 * One named entry of a content item's metadata list, e.g. name "season_number", value "2".
 */
@Serializable
data class Metadata(
    val name: String = "",
    val title: String = "",
    val value: String = "",
)
