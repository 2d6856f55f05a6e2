/*
 * Result of a parental-control status check: Success decodes "age" and "enabled", Error carries an
 * HTTP code.
 */
package no.tv2.android.lib.data.sumo.parental

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

sealed class ParentalControlUserStatus {
    @Serializable
    data class Success(
        @SerialName("age")
        val age: String,
        @SerialName("enabled")
        val enabled: Boolean,
    ) : ParentalControlUserStatus()

    /**
     * The code is nullable, so an error without an HTTP status still fits.
     */
    @Serializable
    data class Error(val errorHttpCode: Int?) : ParentalControlUserStatus()
}
