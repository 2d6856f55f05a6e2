/*
 * Sealed serializable phone verification result: either the Success singleton or an Error with an
 * optional description.
 */
package no.tv2.android.lib.data.sumo.user.verifyphone.model

import kotlinx.serialization.Serializable

@Serializable
sealed class PhoneVerificationResponse {

    @Serializable
    object Success : PhoneVerificationResponse()

    @Serializable
    data class Error(val description: String? = null) : PhoneVerificationResponse()
}
