package app.cookies

import tb.l_2

/**
 * A [CookieStore] that keeps [l_2] objects in an in-memory set, one entry per cookie identity.
 */
class PersistentCookieStore : CookieStore {

    private val entries: MutableSet<StoredCookie> = hashSetOf()

    override fun addAll(newCookies: Collection<l_2>) {
        // Later cookies in the same collection replace earlier ones with the same identity.
        newCookies.map(::StoredCookie).forEach { newEntry ->
            // replace any previous cookie which is equal to new entry
            entries.remove(newEntry)
            entries.add(newEntry)
        }
    }

    override fun iterator(): Iterator<l_2> = CookieIterator()

    inner class CookieIterator : MutableIterator<l_2> {

        private val entryIterator = entries.iterator()

        override fun hasNext(): Boolean = entryIterator.hasNext()
        override fun next(): l_2 = entryIterator.next().cookie
        // Removing through the iterator deletes the cookie from the backing set.
        override fun remove() = entryIterator.remove()
    }
}
