package no.tv2.android.lib.data.sumo.playback

import d7.b_2
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.playback.model.PlayApiRequest
import no.tv2.android.lib.data.sumo.playback.model.PlayApiResponse
import reactive.g_2

class PlayService(private val sumoApi: SumoDataApi.ApiSumoApi) {

    companion object {
        /**
         * DASH is the default protocol for both playback and download; HLS is public so callers
         * can pass it instead.
         */
        private const val PLAYBACK_PROTOCOL_DASH = "DASH"
        const val PLAYBACK_PROTOCOL_HLS = "HLS"
    }

    fun checkPlayback(assetId: Long, playApiRequest: PlayApiRequest): g_2<Boolean> {
        val checked: g_2<Boolean> = sumoApi.checkPlay(assetId, playApiRequest)
            .b { it.a() }
        // A failed check yields false instead of an error
        return b_2<Boolean>(checked, { false }, null)
    }

    /**
     * Unlike getPlayback, this passes the API result through c(2L) before returning it.
     */
    fun getDownload(
        assetId: Long,
        playApiRequest: PlayApiRequest,
        protocol: String = PLAYBACK_PROTOCOL_DASH
    ): g_2<PlayApiResponse> {
        return sumoApi.getDownload(assetId, protocol, playApiRequest).c(2L)
    }

    fun getPlayback(
        assetId: Long,
        playApiRequest: PlayApiRequest,
        protocol: String = PLAYBACK_PROTOCOL_DASH
    ): g_2<PlayApiResponse> {
        return sumoApi.getPlay(assetId, protocol, playApiRequest)
    }
}
