/*
 * Watches nav-host view state for a notification article URL. When one is present, it opens that
 * URL in a dialog, then dispatches SetUrl(null) to clear it.
 */
package app.frontpage

import navhost.FetchDataAction as NavHostAction
import app.navhost.NavHostViewState
import no.tv2.android.tv2no.feature.front.page.ui.FrontPageFragment

class NavHostStateHandler(private val fragment: FrontPageFragment) : (NavHostViewState) -> Unit {
    override fun invoke(viewState: NavHostViewState) {
        viewState.notificationArticleUrl
            ?.also { url ->
                val selectedItemId = fragment.binding.bottomNavigationView.selectedItemId
                fragment.openUrlInDialog(url)
                // Clearing the URL keeps the same article from opening again on the next state
                // emission.
                fragment.viewModel.dispatch(NavHostAction.SetUrl(null))
            }
    }
}
