/*
 * Serializable parental control data; the JSON key age_limit maps to ageLimit.
 */
package no.tv2.android.lib.data.sumo.user.parental.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ParentalControl(
    @SerialName("age_limit") val ageLimit: String? = null,
    val description: String? = null,
    val status: String = "OK",
) {
    /**
     * Only the exact status "UNAUTHORIZED" fails, and a missing status defaults to "OK".
     */
    fun isOk() = "UNAUTHORIZED" != status
}
