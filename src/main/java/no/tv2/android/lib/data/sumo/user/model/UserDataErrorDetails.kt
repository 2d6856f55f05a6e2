package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

/**
 * Which field of the request was refused, and why.
 */
@Serializable
internal data class UserDataErrorDetails(
    val field: UserFieldName,
    val description: String? = null,
)
