package no.tv2.android.lib.data.sumo.profiles

import h7.a_2

import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.profiles.model.CreateProfileRequest
import no.tv2.android.lib.data.sumo.profiles.model.ProfileApi
import no.tv2.android.lib.data.sumo.profiles.model.ProfileListApi
import no.tv2.android.lib.data.sumo.profiles.model.SetActiveProfileRequest

import reactive.g_2

/**
 * Every call here ends with the same two steps, both given 2L, so the profile endpoints all behave
 * alike.
 */
class ProfilesService(
    private val profilesApi: SumoDataApi.ApiSumoApi,
) {

    /**
     * The request takes color before kidsProfile, unlike this signature, and arguments are passed
     * by position.
     */
    fun createProfile(
        name: String,
        kidsProfile: Boolean,
        color: String?,
        avatarId: String?,
    ): g_2<ProfileApi> =
        profilesApi.createProfile(CreateProfileRequest(name, color, kidsProfile, avatarId))
        .c(2L)
            .d(a_2.a)

    fun deleteProfile(profileId: String): u6.a_2 =
        profilesApi.deleteProfile(profileId)
        .a(2L)
            .b(a_2.a)

    fun getProfiles(): g_2<ProfileListApi> =
        profilesApi.profiles()
        .c(2L)
            .d(a_2.a)

    fun setActiveProfile(profileId: String): u6.a_2 =
        profilesApi.setActiveProfile(SetActiveProfileRequest(profileId))
        .a(2L)
            .b(a_2.a)

    /**
     * Update reuses the create request type, so it always sends the full set of fields.
     */
    fun updateProfile(
        profileId: String,
        name: String,
        kidsProfile: Boolean,
        color: String?,
        avatarId: String?,
    ): g_2<ProfileApi> =
        profilesApi.updateProfile(profileId, CreateProfileRequest(name, color, kidsProfile, avatarId))
        .c(2L)
            .d(a_2.a)
}
