/*
 * maxProfiles is required, while a missing avatar list decodes as empty.
 */
package no.tv2.android.lib.data.sumo.profiles.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfileConfigApi(
    val maxProfiles: Int,
    val avatars: List<AvatarApi> = emptyList(),
)
