/*
 * Models the body of a successful login reply decoded with kotlinx.serialization, as a subclass of
 * LoginResponse. Snake_case JSON keys map to camelCase properties through @SerialName, and
 * properties without it use their own names as keys. Every property has a default, so a key
 * missing from the JSON leaves an empty string, false, zero or null. Both timestamps use
 * OffsetDateTimeSerializer, and the nested session object decodes into SessionDO.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.OffsetDateTime
import app.serialization.OffsetDateTimeSerializer

@Serializable
public class LoginResponseSuccess : LoginResponse() {

    @SerialName("purchase_enabled")
    public var purchaseEnabled: Boolean = false

    @SerialName("login_enabled")
    public var loginEnabled: Boolean = false

    /**
     * Null when the reply has no session object.
     */
    public var session: SessionDO? = null

    public var id: Int = 0

    public var email: String = ""

    @SerialName("user_name")
    public var userName: String = ""

    public var zip: String = ""

    @SerialName("first_name")
    public var firstName: String = ""

    @SerialName("last_name")
    public var lastName: String = ""

    /**
     * Nullable, so a missing or null key gives null rather than zero.
     */
    public var gender: Int? = null

    @SerialName("mobile_prefix")
    public var mobilePrefix: String = ""

    @SerialName("registration_date")
    @Serializable(with = OffsetDateTimeSerializer::class)
    public var registrationDate: OffsetDateTime? = null

    public var city: String = ""

    public var nick: String = ""

    @SerialName("email_status")
    public var emailStatus: Int? = null

    @SerialName("date_of_birth")
    @Serializable(with = OffsetDateTimeSerializer::class)
    public var dateOfBirth: OffsetDateTime? = null

    @SerialName("mobile_status")
    public var mobileStatus: Int? = null

    @SerialName("mobile_number")
    public var mobileNumber: String = ""

    @SerialName("profile_completeness")
    public var profileCompleteness: Int? = null

    @SerialName("my_channels_uri")
    public var myChannelsUri: String = ""

    @SerialName("my_channel_uri")
    public var myChannelUri: String = ""

    @SerialName("favorites_uri")
    public var favoritesUri: String = ""

    @SerialName("subscription_status")
    public var subscriptionStatus: String = ""

    @SerialName("autorenew_payment_valid")
    public var autorenewPaymentValid: Boolean = false

    @SerialName("logged_in")
    public var loggedIn: Boolean = false

    @SerialName("terms_update_required")
    public var termsUpdateRequired: Boolean = false

    @SerialName("targeting_id")
    public var targetingId: String = ""

    /**
     * Both fields fall back to empty strings when their keys are missing.
     */
    @Serializable
    public class SessionDO {

        @SerialName("self_uri")
        public var selfUri: String = ""

        public var status: String = ""
    }
}
