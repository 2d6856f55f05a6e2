/*
 * Holds player metadata decoded by kotlinx.serialization and lets it pass between Android
 * components as a Parcelable. The outer class writes a presence flag of 0 or 1 before each
 * nullable child, and each child writes its own fields in a fixed order. The CREATOR objects read
 * everything back in that same order, so any change to a writer must be matched in its reader.
 */
package no.tv2.android.lib.data.sumo.metadata.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ApiPlayerMetadata(
    var tvov: Tvov? = null,
    var ads: Ads? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: with tvov set and ads null, the parcel holds 1, then the six Tvov fields, then 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (tvov == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            tvov?.writeToParcel(parcel, flags)
        }
        if (ads == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            ads?.writeToParcel(parcel, flags)
        }
    }

    @Serializable
    data class Tvov(
        var cq: String? = null,
        var stream: String? = null,
        var cq_fallback: String? = null,
        var dur: Int = 0,
        var stream_ad: String? = null,
        val poll_url: String? = null
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Fields are written in constructor order because CREATOR passes each read value straight
         * into the constructor by position.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(cq)
            parcel.writeString(stream)
            parcel.writeString(cq_fallback)
            parcel.writeInt(dur)
            parcel.writeString(stream_ad)
            parcel.writeString(poll_url)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Tvov> {
                // Each readString may return null, which the nullable fields accept. dur is read
                // as an Int between the third and fourth strings.
                override fun createFromParcel(parcel: Parcel) = Tvov(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
                )

                override fun newArray(size: Int): Array<Tvov?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Serializable
    data class Ads(val url: String = "") : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * url is non-nullable here, so the reader's non-null assertion holds for parcels written
         * by this method.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Ads> {
                override fun createFromParcel(parcel: Parcel) = Ads(
                    parcel.readString()!!
                )

                override fun newArray(size: Int): Array<Ads?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApiPlayerMetadata> {
            // Kotlin evaluates arguments left to right. The tvov flag and body are therefore
            // consumed before the ads flag is read.
            override fun createFromParcel(parcel: Parcel) = ApiPlayerMetadata(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    Tvov.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    Ads.CREATOR.createFromParcel(parcel)
                }
            )

            override fun newArray(size: Int): Array<ApiPlayerMetadata?> {
                return arrayOfNulls(size)
            }
        }
    }
}
