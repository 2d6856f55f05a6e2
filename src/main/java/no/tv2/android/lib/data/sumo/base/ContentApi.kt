/*
 * Declares a Retrofit interface whose methods map to HTTP endpoints and return RxJava types, with
 * relative paths resolved against the Retrofit base URL. Most calls fetch content by numeric id:
 * assets, shows, seasons, paged episode lists, live channels, the programme guide and terms. The
 * paged endpoints take a start offset and a page size, which the caller chooses. Two methods take
 * a full URL at call time instead of a fixed path. The two clip endpoints return raw JsonObject
 * trees rather than typed models.
 */
package no.tv2.android.lib.data.sumo.base

import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import no.tv2.android.lib.data.sumo.Asset
import no.tv2.android.lib.data.sumo.ChapterItem
import no.tv2.android.lib.data.sumo.Epg
import no.tv2.android.lib.data.sumo.EpgChannel
import no.tv2.android.lib.data.sumo.LiveChannels
import no.tv2.android.lib.data.sumo.PagedEpisodes
import no.tv2.android.lib.data.sumo.Season
import no.tv2.android.lib.data.sumo.Show
import no.tv2.android.lib.data.sumo.base.data.LiveAdsPollResponse
import no.tv2.android.lib.data.sumo.user.model.TermsResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ContentApi {
    @GET("rest/assets/{assetId}")
    fun getAsset(@Path("assetId") assetId: Long): Single<Asset>

    @GET("rest/shows/{showId}")
    fun getShow(@Path("showId") showId: Long): Single<Show>

    @GET("rest/shows/{showId}/seasons")
    fun getSeasons(@Path("showId") showId: Long): Single<List<Season>>

    /**
     * start is an item offset, not a page number, so the next page begins at start + size.
     */
    @GET("rest/shows/{showId}/episodes")
    fun getEpisodes(@Path("showId") showId: Long, @Query("start") start: Int, @Query("size") size: Int): Single<PagedEpisodes>

    @GET("rest/shows/{showId}/live/archive")
    fun getLiveArchive(@Path("showId") showId: Long, @Query("start") start: Int, @Query("size") size: Int): Single<PagedEpisodes>

    @GET("rest/shows/{showId}/live")
    fun getLive(@Path("showId") showId: Long, @Query("start") start: Int, @Query("size") size: Int): Single<PagedEpisodes>

    @GET("rest/categories/0/search/assets")
    fun getAssets(@Query("query") query: String): Single<PagedEpisodes>

    @GET("rest/assets/{assetId}/next")
    fun getNextAsset(@Path("assetId") assetId: Long): Single<Asset?>

    @GET("rest/categories/path")
    fun getCategoryByPath(@Query("categoryPath") path: String): Single<Show>

    /**
     * The fixed nofilter=true query is sent on every call, alongside the path id.
     */
    @GET("rest/assets/{assetId}/items?nofilter=true")
    fun getPlaybackItems(@Path("assetId") assetId: Long): Single<List<ChapterItem>>

    /**
     * Retrofit omits a query parameter whose value is null, so a null assetId sends only
     * wrapped=true.
     */
    @GET("rest/live_channels?wrapped=true")
    fun getLiveChannels(@Query("asset_id") assetId: Long?): Single<LiveChannels>

    @GET("rest/live_channels/{channelId}/epg")
    fun getChannelEpg(@Path("channelId") channelId: Long): Single<EpgChannel>

    @GET("rest/live_channels/epg")
    fun getEpg(@Query("day") day: Int?): Single<Epg>

    @GET
    fun getLiveAdsPoll(@Url url: String): Single<LiveAdsPollResponse>

    /**
     * The log data goes in a form-encoded body as the single field payload, posted to a
     * caller-given URL.
     */
    @POST
    @FormUrlEncoded
    fun logPlayback(@Url url: String, @Field("payload") logData: String): Completable

    @GET("rest/terms/current")
    fun getTerms(): Observable<TermsResponse>

    @GET("api/web/asset/{assetId}?expand=metadata")
    @Headers("Accept: application/json")
    fun getClipMetadata(@Path("assetId") assetId: Long): Observable<JsonObject>

    /**
     * encoded = true makes Retrofit insert query unchanged, so the caller must URL-encode it
     * beforehand.
     */
    @GET("api/web/search/categories/{categoryId}/assets/?start=0&size=10&sort=date+desc")
    @Headers("Accept: application/json")
    fun getClipRelated(@Path("categoryId") categoryId: Long, @Query("query", encoded = true) query: String): Observable<JsonObject>
}
