/*
 * Serializable profile list: active profile id, creation permission, shared configuration, and all
 * profiles; every field lacks a default, so each is required.
 */
package no.tv2.android.lib.data.sumo.profiles.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfileListApi(
    val activeProfileId: String,
    val canCreateProfile: Boolean,
    val config: ProfileConfigApi,
    val profiles: List<ProfileApi>,
)
