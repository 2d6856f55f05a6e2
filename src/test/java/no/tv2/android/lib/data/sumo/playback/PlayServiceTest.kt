package no.tv2.android.lib.data.sumo.playback

import no.tv2.android.lib.data.sumo.SumoStandIn
import no.tv2.android.lib.data.sumo.playback.model.PlayApiRequest
import no.tv2.android.lib.data.sumo.playback.model.StreamType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class PlayServiceTest {
    @get:Rule
    val sumo = SumoStandIn()

    @Test
    fun checkTurnsErrorsIntoFalseAndGetReturnsTheStream() {
        val play = sumo.repository.playService
        val request = PlayApiRequest("device-1")
        // Before registering there is no session, and the failed check reads as false rather than
        // an error.
        assertEquals(false, play.checkPlayback(1, request).blockingGet())
        sumo.register()
        // Once registered, the known asset passes and the unknown one, 999, fails.
        assertEquals(listOf(true, false), listOf(1L, 999L).map { play.checkPlayback(it, request).blockingGet() })

        val playback = play.getPlayback(1, request, PlayService.PLAYBACK_PROTOCOL_HLS).blockingGet().playback!!
        assertEquals("${sumo.server.url}stream/1.m3u8" to StreamType.HLS, playback.url to playback.type)
    }
}
