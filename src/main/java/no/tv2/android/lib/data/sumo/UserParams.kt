/*
 * Carries a user's ids, optional product ids and kids-profile flag.
 */
package no.tv2.android.lib.data.sumo

data class UserParams(
    val userId: String,
    val profileId: String,
    val productIds: String?,
    val kidsProfile: Boolean
)
