/*
 * Declares the top-level serializable object that carries the list of per-channel guides.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.Serializable

@Serializable
public data class Epg(
    val epgs: List<EpgChannel>,
)
