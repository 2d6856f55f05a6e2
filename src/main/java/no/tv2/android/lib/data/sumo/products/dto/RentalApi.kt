/*
 * Rental record of an asset id, an end date and an est flag; endDate is converted by
 * OffsetDateTimeSerializer to an OffsetDateTime.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable
import org.threeten.bp.OffsetDateTime
import app.serialization.OffsetDateTimeSerializer

@Serializable
data class RentalApi(
    val assetId: Long,
    @Serializable(with = OffsetDateTimeSerializer::class) val endDate: OffsetDateTime,
    val est: Boolean
)
