/*
 * Lists user fields as enum constants, and each @SerialName sets the exact JSON string that
 * kotlinx.serialization reads and writes, so FIRSTNAME maps to "firstname".
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class UserFieldName {
    @SerialName("conditionsAccepted")
    CONDITIONS_ACCEPTED,
    @SerialName("email")
    EMAIL,
    @SerialName("firstname")
    FIRSTNAME,
    @SerialName("lastname")
    LASTNAME,
    @SerialName("newPassword")
    NEWPASSWORD,
    @SerialName("oldPassword")
    OLDPASSWORD,
    @SerialName("password")
    PASSWORD,
    @SerialName("mobileNumber")
    MOBILE_NUMBER,
    @SerialName("dateOfBirth")
    DATE_OF_BIRTH,
    @SerialName("username")
    USERNAME
}
