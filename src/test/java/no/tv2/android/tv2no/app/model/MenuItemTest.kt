/*
 * Checks menu JSON decoding. sub_items maps onto subItems, and an absent url or subitem list
 * decodes to null. A submenu item without its url is rejected with a SerializationException.
 */
package no.tv2.android.tv2no.app.model

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class MenuItemTest {

    @Test
    fun menuReadsSubItemsAndLeavesOptionalFieldsOut() {
        val menu = Json.decodeFromString<List<MenuItem>>(
            """[{"id":1,"title":"Sporten","icon":"sport","sub_items":[{"id":2,"title":"Fotball","url":"https://example.org/f"}]},
               {"id":3,"title":"Nyheter","icon":"news","url":null}]"""
        )
        assertEquals(listOf(SubmenuItem(2, "Fotball", "https://example.org/f")), menu[0].subItems)
        assertNull(menu[0].url)
        // The second item's url is an explicit null, which also decodes without error.
        assertNull(menu[1].subItems)
    }

    @Test(expected = SerializationException::class)
    fun submenuItemNeedsItsUrl() {
        Json.decodeFromString<SubmenuItem>("""{"id":2,"title":"Fotball"}""")
    }
}
