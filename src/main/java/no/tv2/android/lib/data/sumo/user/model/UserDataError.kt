/*
 * Internal error kinds, serialized by constant name.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

@Serializable
internal enum class UserDataError {
    VALIDATION_ERROR,
    USER_EXISTS,
}
