package no.tv2.android.lib.data.sumo.playback.model

import k8.k_2

/**
 * A single name/value entry in Drm.headers.
 */
@k_2
data class LicenseHeader constructor(
    val value: String,
    val name: String
)
