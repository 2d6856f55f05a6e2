/*
 * Handles a submenu tab tap: logs the tab title, makes it the current page title, asks the view
 * model to load that submenu page and save the navigation selection, then sets
 * suppressTabSelection.
 */
package app.frontpage

import app.analytics.AnalyticsTracker.EventName.TAB_SELECTED
import app.analytics.AnalyticsTracker.ParamName.TAB
import no.tv2.android.tv2no.app.model.SubmenuItem
import no.tv2.android.tv2no.feature.front.page.ui.FrontPageFragment

class TabSelectedHandler(private val fragment: FrontPageFragment) : (SubmenuItem) -> Unit {
    override fun invoke(item: SubmenuItem) {
        fragment.analyticsTracker.trackEvent(TAB_SELECTED, TAB to item.title)
        fragment.currentPageTitle = item.title
        fragment.frontPageViewModel.dispatch(FrontPageAction.LoadSubmenuPage(item.id))
        // The saved id is the bottom navigation's selected item, not the tapped submenu item's id.
        fragment.frontPageViewModel.dispatch(FrontPageAction.SaveSelectedMenuItem(fragment.binding.bottomNavigationView.selectedItemId))
        fragment.suppressTabSelection = true
    }
}
