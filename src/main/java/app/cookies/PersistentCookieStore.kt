package app.cookies

import okhttp3.Cookie

/**
 * A [CookieStore] that keeps [Cookie] objects in an in-memory set, one entry per cookie identity.
 */
class PersistentCookieStore : CookieStore {

    private val entries: MutableSet<StoredCookie> = hashSetOf()

    override fun addAll(newCookies: Collection<Cookie>) {
        // Later cookies in the same collection replace earlier ones with the same identity.
        newCookies.map(::StoredCookie).forEach { newEntry ->
            // replace any previous cookie which is equal to new entry
            entries.remove(newEntry)
            entries.add(newEntry)
        }
    }

    override fun iterator(): Iterator<Cookie> = CookieIterator()

    inner class CookieIterator : MutableIterator<Cookie> {

        private val entryIterator = entries.iterator()

        override fun hasNext(): Boolean = entryIterator.hasNext()
        override fun next(): Cookie = entryIterator.next().cookie
        // Removing through the iterator deletes the cookie from the backing set.
        override fun remove() = entryIterator.remove()
    }
}
