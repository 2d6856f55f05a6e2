/*
 * Serializable avatar record whose three string fields are non-null with no defaults.
 */
package no.tv2.android.lib.data.sumo.profiles.model

import kotlinx.serialization.Serializable

@Serializable
data class AvatarApi(
    val id: String,
    val color: String,
    val url: String,
)
