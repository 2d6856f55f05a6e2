package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

/**
 * Decoding fails without typeOfAccess or maxConcurrentStreams; a missing userId becomes 0 and
 * missing lists become empty.
 */
@Serializable
data class SimpleOrder(
    val userId: Long = 0L,
    val typeOfAccess: TypeOfAccess,
    val maxConcurrentStreams: Int,
    val productIds: List<String> = listOf(),
    val addOnIds: List<String> = listOf(),
    val rentals: List<RentalApi> = listOf(),
)
