/*
 * Serializable named subscription whose active flag is a var, so it can change after creation.
 */
package no.tv2.android.tv2no.app.model

import kotlinx.serialization.Serializable

@Serializable
data class Subscription(
    val name: String,
    var active: Boolean
)
