/*
 * Serializable login request body carrying username, password and a remember-me flag that defaults
 * to true, under snake_case JSON keys.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginPost(
    @SerialName("user_name")
    private val username: String,
    private val password: String,
    @SerialName("remember_me")
    private val rememberMe: Boolean = true
)
