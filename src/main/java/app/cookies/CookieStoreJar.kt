package app.cookies

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * A [CookieJar] over a [CookieStore]: expired cookies are dropped from the store as they are met.
 */
class CookieStoreJar(private val store: CookieStore) : CookieJar {

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) = store.addAll(cookies)

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        val matching = ArrayList<Cookie>()
        // The cast needs the store's iterator to support remove; expired cookies are dropped
        // through it.
        val iterator = store.iterator() as MutableIterator<Cookie>
        while (iterator.hasNext()) {
            val cookie = iterator.next()
            // A cookie exactly at its expiry time is still sent.
            if (cookie.expiresAt < now) iterator.remove() else if (cookie.matches(url)) matching.add(cookie)
        }
        return matching
    }
}
