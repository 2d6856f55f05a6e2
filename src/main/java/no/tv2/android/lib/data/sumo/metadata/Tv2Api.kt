/*
 * Retrofit endpoint fetching one asset's player metadata as a Single of ApiPlayerMetadata.
 */
package no.tv2.android.lib.data.sumo.metadata

import io.reactivex.Single
import no.tv2.android.lib.data.sumo.metadata.data.ApiPlayerMetadata
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface Tv2Api {

    /**
     * Retrofit omits a null pathPrefix from the query string.
     */
    @GET("player-metadata-api/v3/asset/{assetId}")
    fun getPlayerMetadata(
        @Path("assetId") assetId: Long,
        @Query("products") products: String,
        @Query("path_prefix") pathPrefix: String?
    ): Single<ApiPlayerMetadata>
}
