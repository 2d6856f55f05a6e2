/*
 * Checks that a shortened URL comes back absolute, with the server's address joined to its
 * relative answer. It also checks that resolving it follows the redirect's Location back to the
 * original link. runBlocking drives the suspending calls.
 */
package no.tv2.android.lib.data.sumo.urlshortener

import kotlinx.coroutines.runBlocking
import no.tv2.android.lib.data.sumo.SumoStandIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class UrlShortenerServiceTest {
    @get:Rule
    val sumo = SumoStandIn()

    @Test
    fun relativeAnswerIsMadeAbsoluteAndResolvedThroughLocation() = runBlocking {
        val shortener = sumo.repository.urlShortenerService
        val short = shortener.shortenUrl("https://example.org/a/long/path")
        assertEquals("${sumo.server.url}url/s1", short)
        assertEquals("https://example.org/a/long/path", shortener.resolveShortenedUrl(short))
    }
}
