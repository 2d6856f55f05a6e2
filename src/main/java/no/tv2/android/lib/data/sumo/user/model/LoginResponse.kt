/*
 * Open, field-less serializable base type that LoginResponseError extends.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

@Serializable
open class LoginResponse
