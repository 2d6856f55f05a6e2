/*
 * Holds serializable asset data on top of BaseContent, mapping snake_case JSON keys onto Kotlin
 * properties.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.OffsetDateTime

@Serializable
open class Asset : BaseContent() {

    /**
     * Derived from assetType with no backing field, so it is never serialized; only standalone and
     * movie assets count as favoritable.
     */
    val favoritable: Boolean get() = assetType == TYPE_STANDALONE || assetType == TYPE_MOVIE

    var show: Show? = null
    var category: BaseContent? = null

    @SerialName("dfp_ad_url")
    var dfpAdUrl: String = ""

    @SerialName("mobile_verification_required")
    var mobileVerificationRequired: Boolean = false

    /**
     * Contextual means the Json instance must register an OffsetDateTime serializer, or encoding
     * and decoding this class fails.
     */
    @Contextual
    @SerialName("last_watched")
    var lastWatched: OffsetDateTime? = null

    @SerialName("category_title")
    override var categoryTitle: String = ""

    @SerialName("scores_tag")
    var scoresTag: String = ""

    var views: Int = 0

    @SerialName("has_items")
    var hasItems: Boolean = false
}
