package no.tv2.android.lib.data.sumo.playback.model

import k8.k_2

/**
 * headers is optional; when absent it stays null, not an empty list.
 */
@k_2
data class Drm constructor(
    val url: String,
    val type: String,
    val provider: String,
    val headers: List<LicenseHeader>? = null
)
