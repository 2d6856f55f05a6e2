/*
 * Wraps the profile calls of SumoDataApi.ApiSumoApi and gives each the same retry(2L) and a
 * subscription on the RxJava io scheduler. Each error starts a fresh subscription, up to two
 * times, so a call runs at most three times before its last error reaches the caller. Create and
 * update both send a CreateProfileRequest.
 */
package no.tv2.android.lib.data.sumo.profiles

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.profiles.model.CreateProfileRequest
import no.tv2.android.lib.data.sumo.profiles.model.ProfileApi
import no.tv2.android.lib.data.sumo.profiles.model.ProfileListApi
import no.tv2.android.lib.data.sumo.profiles.model.SetActiveProfileRequest

class ProfilesService(
    private val profilesApi: SumoDataApi.ApiSumoApi,
) {

    /**
     * The CreateProfileRequest constructor takes name, color, kidsProfile, avatarId in that order,
     * so the arguments are reordered here rather than passed as declared.
     */
    fun createProfile(
        name: String,
        kidsProfile: Boolean,
        color: String?,
        avatarId: String?,
    ): Single<ProfileApi> =
        profilesApi.createProfile(CreateProfileRequest(name, color, kidsProfile, avatarId))
        .retry(2L)
            .subscribeOn(Schedulers.io())

    fun deleteProfile(profileId: String): Completable =
        profilesApi.deleteProfile(profileId)
        .retry(2L)
            .subscribeOn(Schedulers.io())

    fun getProfiles(): Single<ProfileListApi> =
        profilesApi.profiles()
        .retry(2L)
            .subscribeOn(Schedulers.io())

    fun setActiveProfile(profileId: String): Completable =
        profilesApi.setActiveProfile(SetActiveProfileRequest(profileId))
        .retry(2L)
            .subscribeOn(Schedulers.io())

    /**
     * Sends the id as a separate argument alongside the create request body.
     */
    fun updateProfile(
        profileId: String,
        name: String,
        kidsProfile: Boolean,
        color: String?,
        avatarId: String?,
    ): Single<ProfileApi> =
        profilesApi.updateProfile(profileId, CreateProfileRequest(name, color, kidsProfile, avatarId))
        .retry(2L)
            .subscribeOn(Schedulers.io())
}
