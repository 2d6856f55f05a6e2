/*
 * Fronts two SumoDataApi endpoint sets with Rx-returning user operations: parental control PINs,
 * login and registration, profile and consent edits, viewing history, push tokens and phone
 * verification. Many calls are passed through unchanged, while others move subscription to the io
 * scheduler and map the raw Retrofit Response into a domain result. That mapping either reads the
 * success body or decodes the error body with the injected Json into an error type. Failed HTTP
 * calls therefore reach subscribers as values, unless the error body is missing or cannot be
 * decoded, which ends as an Rx error.
 */
package no.tv2.android.lib.data.sumo.user

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import no.tv2.android.lib.data.sumo.Asset
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.parental.CreatePinPost
import no.tv2.android.lib.data.sumo.parental.ParentalControlUserStatus
import no.tv2.android.lib.data.sumo.user.model.AccountType
import no.tv2.android.lib.data.sumo.user.model.CommunicationConsent
import no.tv2.android.lib.data.sumo.user.model.EmailPost
import no.tv2.android.lib.data.sumo.user.model.LoginPost
import no.tv2.android.lib.data.sumo.user.model.LoginResponse
import no.tv2.android.lib.data.sumo.user.model.LoginResponseError
import no.tv2.android.lib.data.sumo.user.model.PasswordEditPost
import no.tv2.android.lib.data.sumo.user.model.PasswordResponseSuccess
import no.tv2.android.lib.data.sumo.user.model.PushTokenRequest
import no.tv2.android.lib.data.sumo.user.model.RegisterPost
import no.tv2.android.lib.data.sumo.user.model.RegisterPostCommunicationConsent
import no.tv2.android.lib.data.sumo.user.model.UserEditConsentPost
import no.tv2.android.lib.data.sumo.user.model.UserEditPost
import no.tv2.android.lib.data.sumo.user.model.UserErrorResponse
import no.tv2.android.lib.data.sumo.user.verifyphone.model.PhoneVerificationPost
import no.tv2.android.lib.data.sumo.user.verifyphone.model.PhoneVerificationResponse
import no.tv2.android.lib.data.sumo.user.verifysession.model.VerifySessionResponse
import no.tv2.android.lib.data.sumo.user.viewingprogress.model.ViewingProgress
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import retrofit2.Response

class UserService(
    private val userApi: SumoDataApi,
    private val apiSumoApi: SumoDataApi.ApiSumoApi,
    private val json: Json,
) {
    /**
     * A failure status becomes an Error carrying the HTTP code, e.g. 403 gives Error(403); a
     * successful response must have a body, or the !! throws inside map and surfaces as an Rx
     * error.
     */
    private fun mapSetPinResponse(response: Response<out ParentalControlUserStatus>): ParentalControlUserStatus =
        if (response.isSuccessful) {
            response.body()!!
        } else {
            ParentalControlUserStatus.Error(response.raw().code)
        }

    /**
     * A password change returns no body, so success builds a fresh PasswordResponseSuccess; on
     * failure a missing error body becomes an empty string, which Json cannot decode, so that case
     * ends as an Rx error.
     */
    private fun mapEditPasswordResponse(response: Response<Unit>): LoginResponse =
        if (response.isSuccessful) {
            PasswordResponseSuccess()
        } else {
            response.errorBody()?.string()
                .let { json.decodeFromString<UserErrorResponse>(it.orEmpty()) }
        }

    /**
     * Login failures decode to LoginResponseError, whereas register and user edit decode to
     * UserErrorResponse; all share the LoginResponse type, so callers branch on the subtype.
     */
    private fun mapLoginResponse(response: Response<out LoginResponse>): LoginResponse =
        if (response.isSuccessful) {
            response.body()!!
        } else {
            response.errorBody()?.string()
                .let { json.decodeFromString<LoginResponseError>(it.orEmpty()) }
        }

    private fun mapRegisterResponse(response: Response<out LoginResponse>): LoginResponse =
        if (response.isSuccessful) {
            response.body()!!
        } else {
            response.errorBody()?.string()
                .let { json.decodeFromString<UserErrorResponse>(it.orEmpty()) }
        }

    /**
     * Any successful status maps to the Success object without reading the body; a failed response
     * must carry an error body, since the !! throws otherwise.
     */
    private fun mapRequestPhoneVerificationSmsResponse(it: Response<PhoneVerificationResponse>): PhoneVerificationResponse =
        if (it.isSuccessful) {
            PhoneVerificationResponse.Success
        } else {
            json.decodeFromString<PhoneVerificationResponse.Error>(
                it.errorBody()!!.string(),
            )
        }

    private fun mapUserEditResponse(response: Response<out LoginResponse>): LoginResponse =
        if (response.isSuccessful) {
            response.body()!!
        } else {
            response.errorBody()?.string()
                .let { json.decodeFromString<UserErrorResponse>(it.orEmpty()) }
        }

    private fun mapVerifySmsCodeResponse(it: Response<PhoneVerificationResponse>): PhoneVerificationResponse =
        if (it.isSuccessful) {
            PhoneVerificationResponse.Success
        } else {
            json.decodeFromString<PhoneVerificationResponse.Error>(
                it.errorBody()!!.string(),
            )
        }

    // Parental control

    fun setPin(age: String, pin: String) = apiSumoApi.setPin(CreatePinPost(age, pin))
        .subscribeOn(Schedulers.io())
        .map(::mapSetPinResponse)

    /**
     * Unlike setPin, the response is returned without mapping.
     */
    fun deletePin(pin: String) = apiSumoApi.deletePin(pin)
        .subscribeOn(Schedulers.io())

    // Authentication

    fun checkLogin(loginCredentials: String) = apiSumoApi.checkLogin(loginCredentials)

    /**
     * The Single emits whatever mapLoginResponse builds, so rejected credentials arrive as a
     * LoginResponseError value rather than as an error.
     */
    fun login(username: String, password: String): Single<LoginResponse> =
        userApi.login(LoginPost(username, password))
            .subscribeOn(Schedulers.io())
            .map(::mapLoginResponse)

    /**
     * Always registers an AVOD account; the birth date is sent as yyyy-MM-dd, e.g.
     * LocalDate.of(1990, 3, 7) becomes 1990-03-07, and assetId may be null.
     */
    fun register(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        mobileNumber: String,
        agreement: Boolean,
        communicationConsent: Boolean,
        dateOfBirth: LocalDate,
        gender: String,
        assetId: Long?,
    ) = apiSumoApi.register(
        RegisterPost(
            accountType = AccountType.AVOD,
            firstName,
            lastName,
            email,
            password,
            mobileNumber,
            agreement,
            RegisterPostCommunicationConsent(communicationConsent),
            dateOfBirth.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")),
            gender,
            assetId,
        ),
    ).subscribeOn(Schedulers.io())
        .map(::mapRegisterResponse)

    fun logout() = userApi.logout()

    fun user() = apiSumoApi.user()

    // Continue watching

    fun getContinueWatching(): Single<List<Asset>> = apiSumoApi.getContinueWatching()

    fun getContinueWatchingForShow(showId: Long) = userApi.getContinueWatchingForShow(showId)

    fun getParentalControl(assetId: Long) = userApi.getParentalControl(assetId)

    /**
     * Covers parental control as a whole through apiSumoApi, unlike getParentalControl, which asks
     * userApi about one asset.
     */
    fun getParentalControlStatus() = apiSumoApi.getParentalControl().subscribeOn(Schedulers.io())

    fun getViewingHistoryByAssetId(assetId: Long): Single<ViewingProgress> =
        userApi.getViewingHistoryByAssetId(assetId)

    fun getViewingHistoryByCategory(category: Long): Single<List<ViewingProgress>> =
        userApi.getViewingHistoryByCategory(category)

    fun pushToken(deviceId: String, pushData: PushTokenRequest) =
        apiSumoApi.pushToken(deviceId, pushData)

    fun requestResetPin() = apiSumoApi.requestResetPin()

    fun forgotPassword(email: String) = userApi.forgotPassword(EmailPost(email))

    fun termsAccepted() = userApi.termsAccepted()

    fun userConsentEdit(communicationConsent: CommunicationConsent) = apiSumoApi.editUserConsent(
        UserEditConsentPost(communicationConsent),
    ).subscribeOn(Schedulers.io())

    fun userConsentTargetedAdsEdit(consent: Boolean) =
        apiSumoApi.editUserTargetedAdsConsent(consent)
            .subscribeOn(Schedulers.io())

    /**
     * Uses the same yyyy-MM-dd date format as register, and failures decode to UserErrorResponse.
     */
    fun userEdit(
        firstName: String,
        lastName: String,
        email: String,
        mobileNumber: String,
        dateOfBirth: LocalDate,
        gender: String,
    ): Single<LoginResponse> =
        apiSumoApi.updateUser(
            UserEditPost(
                firstName,
                lastName,
                email,
                mobileNumber,
                dateOfBirth.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")),
                gender,
            ),
        ).subscribeOn(Schedulers.io())
            .map(::mapUserEditResponse)

    fun editPassword(oldPassword: String, newPassword: String): Single<LoginResponse> =
        apiSumoApi.editPassword(PasswordEditPost(oldPassword, newPassword))
            .subscribeOn(Schedulers.io())
            .map(::mapEditPasswordResponse)

    /**
     * The action "send" with only the phone number set asks for an SMS; no io scheduler is applied
     * here, unlike most mapped calls, so threading is left to the caller.
     */
    fun requestPhoneVerificationSms(phoneNumber: String): Single<PhoneVerificationResponse> =
        userApi.verifyPhone(PhoneVerificationPost("send", phoneNumber, null))
            .map(::mapRequestPhoneVerificationSmsResponse)

    fun verifyParentalControlPin(pin: String) = apiSumoApi.verifyParentalControlPin(pin)

    /**
     * The action "confirm" sends only the code, with the phone number null, completing the flow
     * started by requestPhoneVerificationSms.
     */
    fun verifySmsCode(code: String): Single<PhoneVerificationResponse> =
        userApi.verifyPhone(
            PhoneVerificationPost(
                "confirm",
                null,
                code,
            ),
        )
            .map(::mapVerifySmsCodeResponse)

    /**
     * retry(2) resubscribes up to two more times on error, so the request is attempted at most
     * three times before the error reaches the subscriber.
     */
    fun verifyViewingSession(): Single<VerifySessionResponse> =
        userApi.verifyViewingSession().retry(2)
}
