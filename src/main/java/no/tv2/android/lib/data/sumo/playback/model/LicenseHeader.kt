/*
 * A serializable name and value pair, used as an entry in Drm.headers.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class LicenseHeader constructor(
    val value: String,
    val name: String
)
