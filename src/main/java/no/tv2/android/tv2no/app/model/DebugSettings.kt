/*
 * Serializable pair of debug URL strings, each empty when missing from the input.
 */
package no.tv2.android.tv2no.app.model

import kotlinx.serialization.Serializable

@Serializable
data class DebugSettings(
    val debugUrl: String = "",
    val debugUrlTwo: String = ""
)
