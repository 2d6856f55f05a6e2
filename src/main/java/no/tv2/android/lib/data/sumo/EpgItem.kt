/*
 * Models one programme guide entry for a channel. It can be decoded with kotlinx.serialization,
 * where the two times use a contextual serializer, and passed between Android components as a
 * Parcelable. The parcel constructor reads fields in the exact order writeToParcel writes them,
 * and both times are stored as ISO text and parsed back. Title checks go through the nested
 * Validator.
 */
package no.tv2.android.lib.data.sumo

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.OffsetDateTime

@Serializable
data class EpgItem(
    @SerialName("channel_id") val channelId: Long,
    @SerialName("asset_id") val assetId: Long?,
    @SerialName("title") val title: String,
    @SerialName("age") val age: String?,
    @SerialName("description") val description: String? = "",
    @SerialName("air_time") @Contextual val airTime: OffsetDateTime,
    @SerialName("end_time") @Contextual val endTime: OffsetDateTime,
    @SerialName("house_number") val houseNumber: String? = "",
    @SerialName("asset_image_id") val assetImageId: String? = "",
    @SerialName("images") val images: ContentImage? = null
) : Parcelable {
    fun getComposedTitle(defaultTitle: String): String {
        // Falls back to defaultTitle when the title is blank or equals the placeholder, so a title
        // of "  " returns defaultTitle.
        return if (Validator.validateTitle(title)) title else defaultTitle
    }

    fun isLive(): Boolean {
        // Live means strictly inside the air window. The current time is read twice, so each bound
        // is compared against a slightly different instant.
        return airTime.isBefore(OffsetDateTime.now()) && endTime.isAfter(OffsetDateTime.now())
    }

    object Validator {

        fun validateTitle(titleValue: String?): Boolean {
            return !(titleValue == null || titleValue.isBlank() || titleValue == "epg_no_content")
        }
    }

    /**
     * Reads must follow the write order in writeToParcel. A null title is turned into an empty
     * string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        OffsetDateTime.parse( parcel.readString()),
        OffsetDateTime.parse(parcel.readString()),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(channelId)
        parcel.writeValue(assetId)
        parcel.writeString(title)
        parcel.writeString(age)
        parcel.writeString(description)
        parcel.writeString(airTime.toString())
        parcel.writeString(endTime.toString())
        parcel.writeString(houseNumber)
        parcel.writeString(assetImageId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EpgItem> {
        override fun createFromParcel(parcel: Parcel): EpgItem {
            return EpgItem(parcel)
        }

        override fun newArray(size: Int): Array<EpgItem?> {
            return arrayOfNulls(size)
        }
    }

}
