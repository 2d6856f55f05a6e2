/*
 * A profile needs an id and a name; a missing color or avatar becomes null, and kidsProfile
 * defaults to false.
 */
package no.tv2.android.lib.data.sumo.profiles.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfileApi(
    val id: String,
    val name: String,
    val color: String? = null,
    val kidsProfile: Boolean = false,
    val avatar: AvatarApi? = null,
)
