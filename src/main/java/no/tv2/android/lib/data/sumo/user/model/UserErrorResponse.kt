/*
 * Carries a decoded error reply as a LoginResponse, made of an error code, a list of details and a
 * description that may be absent.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

@Serializable
internal class UserErrorResponse(
        val details     : List<UserDataErrorDetails>,
        val errorCode   : UserDataError,
        val description : String?
) : LoginResponse()
