/*
 * Declares a cookie store that can be iterated and filled in bulk.
 */
package app.cookies

import okhttp3.Cookie

interface CookieStore : Iterable<Cookie> {

    fun addAll(newCookies: Collection<Cookie>)
}
