/*
 * Holds the decoded status of an order, with each timestamp field parsed into an OffsetDateTime
 * through OffsetDateTimeSerializer.
 */
package no.tv2.android.lib.data.sumo.products.dto

import app.serialization.OffsetDateTimeSerializer
import kotlinx.serialization.Serializable
import org.threeten.bp.OffsetDateTime

/**
 * Only active, recurring and startDate have no default, so they must be present in the input.
 * Every other field defaults to null, so input without those keys still decodes.
 */
@Serializable
internal data class OrderStatus(
    val active: Boolean,
    val recurring: Boolean,
    @Serializable(with = OffsetDateTimeSerializer::class)
    val startDate: OffsetDateTime,
    @Serializable(with = OffsetDateTimeSerializer::class)
    val unfreezeDate: OffsetDateTime? = null,
    @Serializable(with = OffsetDateTimeSerializer::class)
    val freezeDate: OffsetDateTime? = null,
    @Serializable(with = OffsetDateTimeSerializer::class)
    val stopDate: OffsetDateTime? = null,
    @Serializable(with = OffsetDateTimeSerializer::class)
    val bindingUntilDate: OffsetDateTime? = null,
    @Serializable(with = OffsetDateTimeSerializer::class)
    val nextRenewalDate: OffsetDateTime? = null,
    val frozen: Boolean? = null,
    val instantStop: Boolean? = null
)
