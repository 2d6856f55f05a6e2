/*
 * One asset's viewing progress, where defaults of -1, an empty title and 0f fill any absent keys.
 */
package no.tv2.android.lib.data.sumo.user.viewingprogress.model

import kotlinx.serialization.Serializable

@Serializable
data class ViewingProgress(
    val assetId: Long = -1,
    val assetTitle: String = "",
    val categoryId: Long = -1,
    val progress: Float = 0f
)
