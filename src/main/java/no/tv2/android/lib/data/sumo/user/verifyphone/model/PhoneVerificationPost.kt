/*
 * Serializable phone verification request for one step; phoneNumber is sent as mobile_number, and
 * phone number or code may be null.
 */
package no.tv2.android.lib.data.sumo.user.verifyphone.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PhoneVerificationPost(
    val step: String,
    @SerialName("mobile_number") val phoneNumber: String?,
    val code: String?,
)
