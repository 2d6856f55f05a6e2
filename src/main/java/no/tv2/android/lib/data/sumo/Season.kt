/*
 * Accumulates a season's episodes page by page through addPage, which keeps paging counts,
 * downloadability and the free-episode tally in step.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.Serializable

@Serializable
public open class Season : BaseContent() {
	public var seasonType: SeasonType = SeasonType.DEFAULT

	public var episodes: ArrayList<Asset> = ArrayList()

	public var paginationTotal: Int = 0

	public var paginationCount: Int = 0

	public var downloadableSeason: Boolean = false

	public var freeEpisodes: Int = 0

	public override val episodesCount: Int
		get() {
			return getMetadataValue(METADATA_EPISODE_COUNT)
				?.toIntOrNull() ?: 0
		}

	public val moreAvailable: Boolean
		get() {
			// Stays true until summed page sizes reach the total, e.g. 20 of 45 loaded.
			return paginationCount < paginationTotal
		}

	public fun addPage(page: PagedEpisodes) {
		// Total is taken from the first page reporting nonzero; later totals are ignored.
		if (paginationTotal == 0) {
			paginationTotal = page.total
		}
		paginationCount += page.size
		if (!downloadableSeason) {
			downloadableSeason = page.assets.any { asset ->
				asset.getDownloadable()
			}
		}
		freeEpisodes += page.assets.count { asset ->
			asset.free
		}
		episodes.addAll(page.assets)
	}
}
