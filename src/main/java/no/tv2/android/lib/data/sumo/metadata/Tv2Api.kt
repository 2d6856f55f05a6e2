package no.tv2.android.lib.data.sumo.metadata

import annotation.GET
import annotation.Path
import annotation.Query
import no.tv2.android.lib.data.sumo.metadata.data.ApiPlayerMetadata
import reactive.TransformStream

internal interface Tv2Api {

    /**
     * The assetId fills the path segment; a null pathPrefix should leave path_prefix off the
     * request, as Retrofit-style clients drop null query values.
     */
    @GET("player-metadata-api/v3/asset/{assetId}")
    fun getPlayerMetadata(
        @Path("assetId") assetId: Long,
        @Query("products") products: String,
        @Query("path_prefix") pathPrefix: String?
    ): TransformStream<ApiPlayerMetadata>
}
