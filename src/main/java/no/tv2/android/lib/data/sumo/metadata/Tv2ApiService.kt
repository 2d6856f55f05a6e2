/*
 * Forwards player-metadata requests to Tv2Api without changing any argument.
 */
package no.tv2.android.lib.data.sumo.metadata

import no.tv2.android.lib.data.sumo.metadata.data.ApiPlayerMetadata
import io.reactivex.Single

class Tv2ApiService(private val tv2Api: Tv2Api) {

    /**
     * flattenProductIds becomes the products query value; pathPrefix defaults to null.
     */
    fun getPlayerMetadata(assetId: Long, flattenProductIds: String, pathPrefix: String? = null): Single<ApiPlayerMetadata> = tv2Api.getPlayerMetadata(assetId, flattenProductIds, pathPrefix)
}
