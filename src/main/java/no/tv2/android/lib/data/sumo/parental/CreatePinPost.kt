/*
 * Request body serialized to JSON with "age" and "pin" keys, both sent as strings.
 */
package no.tv2.android.lib.data.sumo.parental

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreatePinPost constructor(
    @SerialName("age") val age: String,
    @SerialName("pin") val pin: String
)
