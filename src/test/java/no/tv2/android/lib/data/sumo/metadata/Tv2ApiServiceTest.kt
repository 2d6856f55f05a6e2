package no.tv2.android.lib.data.sumo.metadata

import no.tv2.android.lib.data.sumo.SumoStandIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class Tv2ApiServiceTest {
    @get:Rule
    val sumo = SumoStandIn()

    @Test
    fun playerMetadataForAnAsset() {
        val metadata = sumo.repository.tv2ApiService.getPlayerMetadata(1, "basic,sport").blockingGet()
        // Stream and ad URLs come back on the server's own address, and the cq value is echoed
        // unchanged.
        assertEquals("${sumo.server.url}stream/1.mpd", metadata.tvov!!.stream)
        assertEquals("basic,sport", metadata.tvov!!.cq)
        assertEquals("${sumo.server.url}ads/1", metadata.ads!!.url)
    }
}
