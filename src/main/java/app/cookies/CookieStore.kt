package app.cookies

import tb.l_2

/**
 * Iterating yields each stored cookie once per identity; addAll replaces earlier cookies with the
 * same identity.
 */
interface CookieStore : Iterable<l_2> {

    fun addAll(newCookies: Collection<l_2>)
}
