/*
 * Login error result extending LoginResponse; each property has a default, so JSON lacking any of
 * its keys still decodes.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class LoginResponseError : LoginResponse() {
    var success:Boolean = false
    var user:Boolean = false
    var error:String = ""
    @SerialName("error_code")
    var errorCode:String? = ""
    var message:String? = ""
}
