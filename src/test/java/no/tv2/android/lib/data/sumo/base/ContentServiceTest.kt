package no.tv2.android.lib.data.sumo.base

import no.tv2.android.lib.data.sumo.SumoStandIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class ContentServiceTest {
    @get:Rule
    val sumo = SumoStandIn()

    @Test
    fun assetSeasonsEpisodePagesLiveUntilTomorrowAndEpg() {
        val content = sumo.repository.contentService
        assertEquals("The movie", content.getAsset(1).blockingGet().title)
        // Two seasons of 20 episodes give the 40 total that the page below reports.
        assertEquals(listOf(20, 20), content.getSeasons(10).blockingGet().map { it.episodesCount })

        val page = content.getEpisodes(10, 32).blockingGet()
        // Starting at 32 of 40 leaves the last 8 episodes, ids 132 to 139.
        assertEquals(listOf<Any>(132L, 139L, 40, 32), listOf(page.assets.first().id, page.assets.last().id, page.total, page.start))

        // Hourly broadcasts: the second page already starts after tomorrow, so paging stops there.
        val live = content.getLiveUntilTomorrow(10).blockingGet()
        assertEquals(listOf<Any>(64, 64, 563L), listOf(live.assets.size, live.total, live.assets.last().id))

        // Tomorrow's programme: channel 1's hourly broadcasts, channel 2's three-hourly matches.
        assertEquals(listOf(24, 8), content.getEpg(1).blockingGet().epgs.map { it.epgItems.size })
    }
}
