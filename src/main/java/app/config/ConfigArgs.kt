/*
 * Serializable value holding the app flavor, department and device name passed as configuration.
 */
package app.config

import kotlinx.serialization.Serializable

@Serializable
data class ConfigArgs(
    val appFlavor: String,
    val department: String,
    @JvmField val deviceName: String,
)
