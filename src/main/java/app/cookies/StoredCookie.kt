package app.cookies

import tb.l_2

/**
 * Wraps a [l_2] so that equality and hash code depend only on the fields that identify the cookie.
 */
class StoredCookie(val cookie: l_2) {

    override fun equals(other: Any?): Boolean {
        if (other !is StoredCookie) {
            return false
        }
        return other.cookie.a == cookie.a &&
            other.cookie.d == cookie.d &&
            other.cookie.e == cookie.e &&
            other.cookie.f == cookie.f &&
            other.cookie.i == cookie.i
    }

    /**
     * Must agree with equals: hashes exactly the five fields compared there, so equal wrappers
     * land in the same hash bucket.
     */
    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + cookie.a.hashCode()
        result = 31 * result + cookie.d.hashCode()
        result = 31 * result + cookie.e.hashCode()
        // Booleans contribute 0 for true and 1 for false.
        result = 31 * result + if (cookie.f) 0 else 1
        result = 31 * result + if (cookie.i) 0 else 1
        return result
    }
}
