/*
 * Serializable single-field payload carrying the id of the profile to make active.
 */
package no.tv2.android.lib.data.sumo.profiles.model

import kotlinx.serialization.Serializable

@Serializable
data class SetActiveProfileRequest(
    val id: String,
)
