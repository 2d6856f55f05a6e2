/*
 * Runs after a front-page load finishes: it updates the toolbar, closes the more-menu if it is
 * open, stops the refresh spinner, then shows either the web view or the no-internet layout,
 * depending on the network state.
 */
package app.frontpage

import android.view.View
import app.network.isConnected
import no.tv2.android.tv2no.feature.front.page.ui.FrontPageFragment

class AfterPageLoadingFinishedReference(private val receiver: FrontPageFragment) : () -> Unit {
    override fun invoke() {
        with (receiver) {
            manageToolbarState()
            with(binding) {
                if (isMoreMenuVisible) toggleMoreMenu()
                swipeRefreshLayout?.setRefreshing(false)

                val isNotDisconnected = isConnected(connectivityProvider.networkState())
                noInternetLayout.root?.visibility = if (isNotDisconnected) View.GONE else View.VISIBLE
                webView?.visibility = if (isNotDisconnected) View.VISIBLE else View.GONE

                // When offline, the toolbar title is also blanked.
                if (!isNotDisconnected) {
                    toolbar.setTitle("")
                }
            }
        }
    }

}
