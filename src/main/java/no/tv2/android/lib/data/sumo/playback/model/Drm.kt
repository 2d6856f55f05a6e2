/*
 * Holds DRM data as a URL, type and provider; headers is optional and defaults to null when
 * absent.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class Drm constructor(
    val url: String,
    val type: String,
    val provider: String,
    val headers: List<LicenseHeader>? = null
)
