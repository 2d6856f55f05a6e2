/*
 * Holds okhttp3 cookies, named Item, changed by bulk add and remove.
 */
package app.items

import okhttp3.Cookie as Item

interface ItemStore {
    val items: List<Item>
    fun addAll(items: Collection<Item>)
    fun removeAll(items: Collection<Item>)
}
