package app.cookies

import okhttp3.Cookie

/**
 * Wraps a [Cookie] so that equality and hash code depend only on the fields that identify the cookie.
 */
class StoredCookie(val cookie: Cookie) {

    override fun equals(other: Any?): Boolean {
        if (other !is StoredCookie) {
            return false
        }
        return other.cookie.name == cookie.name &&
            other.cookie.domain == cookie.domain &&
            other.cookie.path == cookie.path &&
            other.cookie.secure == cookie.secure &&
            other.cookie.hostOnly == cookie.hostOnly
    }

    /**
     * Must agree with equals: hashes exactly the five fields compared there, so equal wrappers
     * land in the same hash bucket.
     */
    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + cookie.name.hashCode()
        result = 31 * result + cookie.domain.hashCode()
        result = 31 * result + cookie.path.hashCode()
        // Booleans contribute 0 for true and 1 for false.
        result = 31 * result + if (cookie.secure) 0 else 1
        result = 31 * result + if (cookie.hostOnly) 0 else 1
        return result
    }
}
