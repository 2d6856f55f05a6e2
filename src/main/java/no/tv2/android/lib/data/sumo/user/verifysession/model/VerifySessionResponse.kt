/*
 * Holds a decoded session verification reply, with kotlinx.serialization mapping each snake_case
 * JSON key onto a property and the companion constants listing the known status values.
 */
package no.tv2.android.lib.data.sumo.user.verifysession.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VerifySessionResponse {
    companion object {
        const val STATUS_AUTHENTICATED = "SESSION_AUTHENTICATED"
        const val STATUS_NOT_AUTHENTICATED = "SESSION_NOT_AUTHENTICATED"
        const val STATUS_STREAM_KICKED = "STREAMKICKED_SESSION"
    }

    @SerialName("status")
    var status: String = ""

    @SerialName("session_verify_interval")
    var sessionVerifyInterval: Long = 0

    @SerialName("kicked_client_ids")
    var kickedClientIds: String = ""
}
