/*
 * Serializable request body that holds only the communication consent to save.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

@Serializable
data class UserEditConsentPost(
    val communicationConsent: CommunicationConsent,
)
