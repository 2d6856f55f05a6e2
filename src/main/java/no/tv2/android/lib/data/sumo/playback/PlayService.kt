/*
 * Wraps the Sumo play API as RxJava Singles: a playback check that turns any failure into false,
 * and playback and download requests that default to DASH.
 */
package no.tv2.android.lib.data.sumo.playback

import io.reactivex.rxjava3.core.Single
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.playback.model.PlayApiRequest
import no.tv2.android.lib.data.sumo.playback.model.PlayApiResponse

class PlayService(private val sumoApi: SumoDataApi.ApiSumoApi) {

    companion object {
        /**
         * Default protocol for getPlayback and getDownload, while the public HLS constant lets
         * callers request HLS instead.
         */
        private const val PLAYBACK_PROTOCOL_DASH = "DASH"
        const val PLAYBACK_PROTOCOL_HLS = "HLS"
    }

    fun checkPlayback(assetId: Long, playApiRequest: PlayApiRequest): Single<Boolean> {
        val checked: Single<Boolean> = sumoApi.checkPlay(assetId, playApiRequest)
            .map { it.isSuccessful }
        // A failed check yields false instead of an error
        return checked.onErrorReturn { false }
    }

    /**
     * Unlike getPlayback, this passes the API result through retry(2L) before returning it.
     */
    fun getDownload(
        assetId: Long,
        playApiRequest: PlayApiRequest,
        protocol: String = PLAYBACK_PROTOCOL_DASH
    ): Single<PlayApiResponse> {
        // With retry(2L), two failures cause a resubscribe, so the request is sent at most three
        // times before the error reaches the caller.
        return sumoApi.getDownload(assetId, protocol, playApiRequest).retry(2L)
    }

    fun getPlayback(
        assetId: Long,
        playApiRequest: PlayApiRequest,
        protocol: String = PLAYBACK_PROTOCOL_DASH
    ): Single<PlayApiResponse> {
        // Errors reach the caller unchanged, with no retry.
        return sumoApi.getPlay(assetId, protocol, playApiRequest)
    }
}
