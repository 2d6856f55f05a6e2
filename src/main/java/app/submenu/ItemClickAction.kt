/*
 * Binds one submenu item to a callback, so invoking it passes that item.
 */
package app.submenu

import no.tv2.android.tv2no.app.model.SubmenuItem

class ItemClickAction(
    private val onItemClick: (SubmenuItem) -> Unit,
    private val item: SubmenuItem
): Function0<Unit> {
    override fun invoke() {
        onItemClick.invoke(item)
    }
}
