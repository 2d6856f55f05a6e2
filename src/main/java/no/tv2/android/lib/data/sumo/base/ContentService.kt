/*
 * Wraps ContentApi and PlayerEventsApi for the rest of the app, mostly by passing calls straight
 * through. A few methods add behaviour on top: a fixed page size of 32, retries, a trailing slash
 * on category paths, a timestamp on the ads poll URL, and a multi-page live fetch. That live fetch
 * requests pages one at a time until a stop rule holds, then merges them into one PagedEpisodes.
 */
package no.tv2.android.lib.data.sumo.base

import android.net.Uri
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Predicate
import no.tv2.android.lib.data.sumo.PagedEpisodes
import no.tv2.android.lib.data.sumo.base.data.LiveAdsPollResponse
import no.tv2.android.lib.data.sumo.base.data.ProgressApi
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime

class ContentService(
    private val sumoApi: ContentApi,
    private val playerEventsApi: PlayerEventsApi,
) {

    /**
     * retry(2) resubscribes after an error up to twice, so a failing asset costs at most three
     * requests.
     */
    fun getAsset(assetId: Long) = sumoApi.getAsset(assetId).retry(2)

    fun getShow(showId: Long) = sumoApi.getShow(showId)

    fun getSeasons(showId: Long) = sumoApi.getSeasons(showId)

    @JvmOverloads
    fun getEpisodes(showId: Long, start: Int = 0) = sumoApi.getEpisodes(showId, start, PAGE_SIZE)

    @JvmOverloads
    fun getLiveArchive(showId: Long, start: Int = 0) = sumoApi.getLiveArchive(showId, start, PAGE_SIZE)

    fun getLive(showId: Long, start: Int) = sumoApi.getLive(showId, start, PAGE_SIZE)

    /**
     * Fetches live pages one after another, stopping after the first page that has no
     * further live content before tomorrow, and merges them into a single page.
     */
    fun getLiveUntilTomorrow(showId: Long): Single<PagedEpisodes> {
        val tomorrowStart = LocalDate.now().plusDays(1).atStartOfDay()
        // Pages are requested in order at offsets 0, 32, 64 and so on, never in parallel.
        // takeUntil still emits the page that meets the stop rule, so that page is merged too.
        // Without a stop the loop ends after 20 pages, or 640 items. An error on any page fails
        // the whole Single.
        return Observable.range(0, SAFE_MAX_ITERATIONS)
            .concatMapSingle { i -> sumoApi.getLive(showId, i * PAGE_SIZE, PAGE_SIZE) }
            .takeUntil(Predicate { data -> !hasMoreLiveBeforeTomorrow(tomorrowStart, data) })
            .toList()
            .map { mergePagedEpisodes(it) }
    }

    private fun hasMoreLiveBeforeTomorrow(tomorrowStart: LocalDateTime, data: PagedEpisodes) =
        if (data.assets.isEmpty() || data.start + PAGE_SIZE >= data.total) {
            false
        } else data.assets.first().liveBroadcastTime?.toLocalDateTime()?.isAfter(tomorrowStart) != true

    fun getNextAsset(assetId: Long) = sumoApi.getNextAsset(assetId)

    fun getCategoryByPath(categoryPath: String) =
        sumoApi.getCategoryByPath(if (categoryPath.endsWith('/')) categoryPath else "$categoryPath/")

    fun getPlaybackItems(assetId: Long) = sumoApi.getPlaybackItems(assetId)

    fun getLiveChannels(assetId: Long?) = sumoApi.getLiveChannels(assetId)

    fun getChannelEpg(channelId: Long) = sumoApi.getChannelEpg(channelId)

    fun getEpg(day: Int? = null) = sumoApi.getEpg(day)

    fun getLiveAdsPoll(liveAdsPollUrl: String, time: OffsetDateTime): Single<LiveAdsPollResponse> {
        return sumoApi.getLiveAdsPoll(
            Uri.parse(liveAdsPollUrl)
                .buildUpon()
                .appendQueryParameter("timestamp", time.toString())
                .build().toString()
        )
    }

    fun logPlayback(logUri: String, logData: String) = sumoApi.logPlayback(logUri, logData)

    fun setProgress(progress: ProgressApi) = playerEventsApi.setProgress(progress)

    fun getTerms() = sumoApi.getTerms()

    companion object {
        private const val PAGE_SIZE = 32
        private const val SAFE_MAX_ITERATIONS = 20
        // The list is never empty here, because range always emits index 0 and takeUntil passes
        // that first page through. Paging fields come from the first page, while total is reset to
        // the merged count. For example, pages of 32 and 5 items give total 37.
        private fun mergePagedEpisodes(sumoPagedAssets: List<*>): PagedEpisodes {
            val firstAsset = sumoPagedAssets[0] as PagedEpisodes
            val assets = firstAsset.assets.toMutableList()
            if (sumoPagedAssets.size > 1) for (i in 1 until sumoPagedAssets.size) {
                val epi = sumoPagedAssets[i] as PagedEpisodes
                assets.addAll(epi.assets)
            }
            return firstAsset.copy(assets = assets, total = assets.size)
        }
    }
}
