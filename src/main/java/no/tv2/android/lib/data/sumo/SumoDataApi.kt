/*
 * Each method is one HTTP call whose relative path is resolved against the base URL of the
 * Retrofit instance that builds the interface. The return type chooses how errors surface: a
 * Response wrapper gives the caller the status code and error body of any answer, while a plain
 * Single or Completable reports a non-2xx answer as an error. Completable calls report only
 * success or failure and ignore any body. Path and query values are placed into the URL by
 * Retrofit.
 */
package no.tv2.android.lib.data.sumo

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import no.tv2.android.lib.data.sumo.parental.CreatePinPost
import no.tv2.android.lib.data.sumo.parental.ParentalControlUserStatus
import no.tv2.android.lib.data.sumo.playback.model.PlayApiRequest
import no.tv2.android.lib.data.sumo.playback.model.PlayApiResponse
import no.tv2.android.lib.data.sumo.profiles.model.CreateProfileRequest
import no.tv2.android.lib.data.sumo.profiles.model.ProfileApi
import no.tv2.android.lib.data.sumo.profiles.model.ProfileListApi
import no.tv2.android.lib.data.sumo.profiles.model.SetActiveProfileRequest
import no.tv2.android.lib.data.sumo.user.model.EmailPost
import no.tv2.android.lib.data.sumo.user.model.LoginPost
import no.tv2.android.lib.data.sumo.user.model.LoginResponseSuccess
import no.tv2.android.lib.data.sumo.user.model.LogoutResponse
import no.tv2.android.lib.data.sumo.user.model.PasswordEditPost
import no.tv2.android.lib.data.sumo.user.model.PushTokenRequest
import no.tv2.android.lib.data.sumo.user.model.RegisterPost
import no.tv2.android.lib.data.sumo.user.model.UserEditConsentPost
import no.tv2.android.lib.data.sumo.user.model.UserEditPost
import no.tv2.android.lib.data.sumo.user.parental.model.ParentalControl
import no.tv2.android.lib.data.sumo.user.verifyphone.model.PhoneVerificationPost
import no.tv2.android.lib.data.sumo.user.verifyphone.model.PhoneVerificationResponse
import no.tv2.android.lib.data.sumo.user.verifysession.model.VerifySessionResponse
import no.tv2.android.lib.data.sumo.user.viewingprogress.model.ViewingProgress
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface for the user calls of the content backend; the nested interfaces are the
 * API backend's, rooted at their own base URL.
 */
interface SumoDataApi {
    /**
     * The Response wrapper lets the caller read a failed login's status and body.
     */
    @POST("rest/user/login")
    fun login(@Body login: LoginPost): Single<Response<LoginResponseSuccess>>

    /**
     * Sends no body; the answer is parsed as LogoutResponse.
     */
    @POST("rest/user/logout")
    fun logout(): Single<LogoutResponse>

    /**
     * The showId goes into the path, so 42 requests rest/user/continue_watching/shows/42.
     */
    @GET("rest/user/continue_watching/shows/{showId}")
    fun getContinueWatchingForShow(@Path("showId") showId: Long): Single<Asset>

    @GET("rest/assets/{assetId}/parental_control")
    fun getParentalControl(@Path("assetId") assetId: Long): Single<ParentalControl>

    @GET("rest/user/viewing_history/assets/{assetId}")
    fun getViewingHistoryByAssetId(@Path("assetId") assetId: Long): Single<ViewingProgress>

    /**
     * Returns the progress entries for one category as a list.
     */
    @GET("rest/user/viewing_history/categories/{categoryId}")
    fun getViewingHistoryByCategory(@Path("categoryId") categoryId: Long): Single<List<ViewingProgress>>

    /**
     * The email travels in the JSON body, and only success or failure comes back.
     */
    @POST("rest/user/forgot_password")
    fun forgotPassword(@Body email: EmailPost): Completable

    /**
     * Sends no body and takes no arguments.
     */
    @POST("rest/user/terms/accept")
    fun termsAccepted(): Completable

    /**
     * A success answers 204 without a body; a failure carries PhoneVerificationResponse.Error.
     */
    @POST("rest/user/verify_phone")
    fun verifyPhone(@Body post: PhoneVerificationPost): Single<Response<PhoneVerificationResponse>>

    @GET("rest/user/session/verify")
    fun verifyViewingSession(): Single<VerifySessionResponse>

    /**
     * These v3 paths resolve against the base URL of whichever Retrofit instance builds this
     * interface.
     */
    interface ApiSumoApi {
        @POST("v3/parental/pin")
        fun setPin(@Body pin: CreatePinPost): Single<Response<ParentalControlUserStatus.Success>>

        // The pin goes into the query because this DELETE has no body, so 1234 becomes
        // v3/parental/pin?pin=1234.
        @DELETE("v3/parental/pin")
        fun deletePin(@Query("pin") pin: String): Completable

        // The pin is sent as a query parameter, as in deletePin.
        @POST("v3/parental/pin/verify")
        fun verifyParentalControlPin(@Query("pin") pin: String): Completable

        @POST("v3/parental/pin/reset")
        fun requestResetPin(): Completable

        // Unlike the outer getParentalControl, this call takes no asset id.
        @GET("v3/parental")
        fun getParentalControl(): Single<ParentalControlUserStatus.Success>

        // Retrofit URL-encodes the credentials string into the query.
        @GET("v3/user/login/check")
        fun checkLogin(@Query("credentials") loginCredentials: String): Single<LoginResponseSuccess>

        // POST on v3/user registers, GET reads the user and PUT updates it; this one returns a
        // Response so a refusal's body can be read.
        @POST("v3/user")
        fun register(@Body register: RegisterPost): Single<Response<LoginResponseSuccess>>

        @GET("v3/user")
        fun user(): Single<LoginResponseSuccess>

        @PUT("v3/user")
        fun updateUser(@Body user: UserEditPost): Single<Response<LoginResponseSuccess>>

        // Success is judged by the status code alone, since the body is discarded as Unit.
        @PUT("v3/user/password")
        fun editPassword(@Body password: PasswordEditPost): Single<Response<Unit>>

        @PUT("v3/user/consent")
        fun editUserConsent(@Body consent: UserEditConsentPost): Completable

        // The boolean becomes "true" or "false" in the query.
        @PUT("v3/user/consent/targeted_ads")
        fun editUserTargetedAdsConsent(@Query("consent") consent: Boolean): Completable

        @GET("v3/user/continue_watching")
        fun getContinueWatching(): Single<List<Asset>>

        // The device id goes in the path and the token in the JSON body.
        @PUT("v3/user/push_token/{deviceId}")
        fun pushToken(@Path("deviceId") deviceId: String, @Body pushData: PushTokenRequest): Completable

        @GET("v3/profiles")
        fun profiles(): Single<ProfileListApi>

        @POST("v3/profiles")
        fun createProfile(@Body profile: CreateProfileRequest): Single<ProfileApi>

        // The update sends the same request type that createProfile sends.
        @PUT("v3/profiles/{profileId}")
        fun updateProfile(@Path("profileId") profileId: String, @Body profile: CreateProfileRequest): Single<ProfileApi>

        @DELETE("v3/profiles/{profileId}")
        fun deleteProfile(@Path("profileId") profileId: String): Completable

        @PUT("v3/profiles/active")
        fun setActiveProfile(@Body profile: SetActiveProfileRequest): Completable

        /**
         * Any 2xx answer means the asset may be played.
         */
        @POST("v3/play/{assetId}/check")
        fun checkPlay(@Path("assetId") assetId: Long, @Body request: PlayApiRequest): Single<Response<Unit>>

        // The asset id goes in the path, the protocol in the query and the device details in the
        // body.
        @POST("v3/play/{assetId}")
        fun getPlay(
            @Path("assetId") assetId: Long,
            @Query("protocol") protocol: String,
            @Body request: PlayApiRequest,
        ): Single<PlayApiResponse>

        // Same shape as getPlay, but under the download path.
        @POST("v3/download/{assetId}")
        fun getDownload(
            @Path("assetId") assetId: Long,
            @Query("protocol") protocol: String,
            @Body request: PlayApiRequest,
        ): Single<PlayApiResponse>
    }

    /**
     * Declares no calls.
     */
    interface ProductsApi

    interface PurchaseApi
}
