/*
 * Models one content item decoded from JSON with kotlinx.serialization, with snake_case keys
 * mapped through SerialName. Every field is mutable and has a default, so a payload that leaves a
 * key out still decodes. The helper methods derive display values from these fields: they pick a
 * title by assetType, fall back to imageUrl when images is absent, and read extra attributes by
 * name from the metadata list.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import no.tv2.android.lib.data.sumo.serializers.ProgressFlexibleSerializer
import org.threeten.bp.OffsetDateTime

/**
 * The OffsetDateTime fields are marked Contextual, so decoding needs a serializer for that type
 * registered in the Json instance's serializers module.
 */
@Serializable
open class BaseContent(
    var id: Long = INVALID_ID,
    var title: String = "",
    @SerialName("asset_type")
    var assetType: String = "",
    var metadata: List<Metadata>? = null,
    @SerialName("episode_title")
    var episodeTitle: String? = "",
    @SerialName("episode_number")
    var episodeNumber: Int? = null,
    @Serializable(ProgressFlexibleSerializer::class)
    var progress: Float? = 0f,
    var duration: Long = 0L,
    @SerialName("category_id")
    var categoryId: Long = 0L,
    @SerialName("short_description")
    var shortDescription: String? = "",
    var description: String? = "",
    var url: String? = "",
    @SerialName("live_broadcast_time")
    @Contextual
    var liveBroadcastTime: OffsetDateTime? = null,
    @SerialName("expire_date")
    @Contextual
    var expireDate: OffsetDateTime? = null,
    @SerialName("channel_id")
    var channelId: Long = 0L,
    @SerialName("image_url")
    var imageUrl: String = "",
    var images: ContentImage? = null,
    @SerialName("category_type")
    var categoryType: String = "",
    var live: Boolean = false,
    var branding: String? = "",
    var future: Boolean = false,
    var free: Boolean = false,
    @SerialName("access_types_counts")
    var accessTypesCounts: HashMap<String, Int> = HashMap(),
    var prices: Prices? = null
) {

    companion object {
        /**
         * This is the default id, so content decoded without an id reports false from getValidId.
         */
        const val INVALID_ID = -1L

        // ASSET TYPES
        const val TYPE_MOVIE = "movie"
        const val TYPE_EPISODE = "episode"
        const val TYPE_STANDALONE = "standalone"
        const val TYPE_LIVE = "live"

        // CATEGORY TYPES
        const val CATEGORY_SHOW_DEFAULT = "show_default"

        const val CATEGORY_SHOW_SEASON = "show_season"

        const val CATEGORY_SHOW_EVENT = "show_event"

        const val CATEGORY_SHOW_NEWS = "show_news"

        // Metadata
        const val METADATA_SEASON_NUMBER = "season_number"
        const val METADATA_SEASON_COUNT = "season_count"
        const val METADATA_EPISODE_COUNT = "episode_count"
        const val METADATA_DOWNLOADABLE = "downloadable"
        const val METADATA_PROMOTED_ASSET_ID = "promo_asset_id"
        const val METADATA_GENRE = "genre"
        const val METADATA_ADDITIONAL_GENRE = "additional_genre"
        const val METADATA_AGE_LIMIT = "age_limit"
        const val METADATA_ACTOR = "actor"
        const val METADATA_COUNTRY = "country"
        const val METADATA_YEAR = "year"

        /**
         * Returns true only for exactly "show_default"; an empty string or any other value gives
         * false.
         */
        fun isDefaultCategoryShow(showCategoryType: String): Boolean {
            return (showCategoryType.isNotEmpty() &&
                    showCategoryType == CATEGORY_SHOW_DEFAULT)
        }
    }

    /**
     * Subclasses may override this; the base class returns an empty string.
     */
    open val categoryTitle: String get() = ""

    /**
     * A missing or non-numeric episode_count falls back to 0; for example "12" gives 12 and "abc"
     * gives 0.
     */
    open val episodesCount: Int get() = getMetadataValue(METADATA_EPISODE_COUNT).toIntOrNull() ?: 0

    /**
     * Falls back to imageUrl when images is null or its branded value is null.
     */
    fun getBrandedImage(): String {
        return images?.branded ?: imageUrl
    }

    fun getCleanImage(): String {
        return images?.clean ?: imageUrl
    }

    /**
     * Removes every "\n" from the description; a null description gives "".
     */
    fun getComposedDescription(): String {
        return description?.replace("\n", "") ?: ""
    }

    @JvmOverloads
    fun getComposedTitle(showCategoryType: String = ""): String {
        // For an episode titled "Title" with episodeNumber 3 and showCategoryType "show_default",
        // this returns "3. Title". Live content uses episodeTitle when it is present, and every
        // other asset type uses title.
        return when (assetType) {
            TYPE_EPISODE -> getEpisodeComposedTitle(showCategoryType)
            TYPE_LIVE -> episodeTitle ?: title
            else -> title
        }
    }

    fun getDownloadable(): Boolean {
        // String.toBoolean is true only for "true" in any letter case, so a missing key, read as
        // "", gives false.
        return getMetadataValue(METADATA_DOWNLOADABLE).toBoolean()
    }

    /**
     * Turns the category string into a flag and passes it to the Boolean overload below.
     */
    fun getEpisodeComposedTitle(showCategoryType: String): String {
        return getEpisodeComposedTitle(isDefaultCategoryShow(showCategoryType))
    }

    fun getValidId(): Boolean {
        return id != INVALID_ID
    }

    fun isChannel(): Boolean {
        return assetType.equals("channel", ignoreCase = true)
    }

    fun isDefaultCategory(): Boolean {
        return isDefaultCategoryShow(categoryType)
    }

    fun isMovie(): Boolean {
        return assetType.equals(TYPE_MOVIE, ignoreCase = true)
    }

    fun getFreeEpisodesCount(): Int {
        // Reads the count stored under the "FREE_LOGIN" key and returns 0 when that key is absent.
        return accessTypesCounts["FREE_LOGIN"] ?: 0
    }

    fun isTvod(): Boolean {
        // Any non-null prices object makes the item count as TVOD.
        return prices != null
    }

    fun getEpisodeComposedTitle(defaultCategory: Boolean): String {
        return when {
            // The title is prefixed with the episode number only for default-category shows; a
            // null episodeTitle falls back to title here too, e.g. "3. Title".
            defaultCategory && episodeNumber != null -> "$episodeNumber. ${episodeTitle ?: title}"
            else -> episodeTitle ?: title
        }
    }

    fun getMetadataTitle(key: String): String = getMetadata(key)?.title ?: ""

    fun getMetadataValue(key: String): String = getMetadata(key)?.value ?: ""

    /**
     * When several entries share a name, the first one wins; a null metadata list gives null, so
     * the two getters above return "".
     */
    fun getMetadata(key: String): Metadata? = metadata?.firstOrNull { it.name == key }
}
