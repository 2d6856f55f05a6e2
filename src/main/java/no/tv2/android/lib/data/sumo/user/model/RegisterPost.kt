package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

/**
 * dateOfBirth is sent as yyyy-MM-dd text.
 */
@Serializable
data class RegisterPost(
    val accountType: AccountType,
    val firstName: String,
    val lastName: String,
    val email: String,
    val password: String,
    val mobileNumber: String,
    val agreement: Boolean,
    val communicationConsent: RegisterPostCommunicationConsent,
    val dateOfBirth: String,
    val gender: String,
    val assetId: Long?,
)
