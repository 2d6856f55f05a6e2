/*
 * Tests that the cookie jar keeps one cookie per name, domain and path. A later cookie replaces an
 * earlier match, and an expired one removes it.
 */
package app.cookies

import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test

class PersistentCookieStoreTest {
    @Test
    fun oneCookiePerNameDomainAndPathNewestWinsExpiredDropped() {
        val url = "https://example.org/account".toHttpUrl()
        val store = PersistentCookieStore()
        val jar = CookieStoreJar(store)
        // a=2 replaces a=1 because both use path /. a=3 has path /account, so it is stored
        // separately.
        jar.saveFromResponse(url, listOf("a=1; Path=/", "b=1; Path=/", "a=2; Path=/", "a=3; Path=/account").map { Cookie.parse(url, it)!! })
        assertEquals(setOf("a=2", "b=1", "a=3"), jar.loadForRequest(url).map { "${it.name}=${it.value}" }.toSet())

        // Max-Age=0 expires b, deleting the stored b and leaving two cookies.
        jar.saveFromResponse(url, listOf(Cookie.parse(url, "b=; Path=/; Max-Age=0")!!))
        assertEquals(setOf("a=2", "a=3"), jar.loadForRequest(url).map { "${it.name}=${it.value}" }.toSet())
        assertEquals(2, store.count())
    }
}
