/*
 * Handles expanding and collapsing the search item, and always allows both. Collapsing away from
 * the main page with a non-empty query clears the query, collapses search and toggles the
 * more-menu.
 */
package app.frontpage

import android.view.MenuItem
import no.tv2.android.tv2no.feature.front.page.ui.FrontPageFragment

class SearchMenuCollapseListener(private val fragment: FrontPageFragment) : MenuItem.OnActionExpandListener {
    override fun onMenuItemActionExpand(item: MenuItem): Boolean = true
    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        if (!fragment.isMainPage && fragment.searchQuery.isNotEmpty()) {
            fragment.searchQuery = ""
            fragment.collapseSearch()
            fragment.toggleMoreMenu()
        }
        return true
    }
}
