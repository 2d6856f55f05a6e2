/*
 * Dispatches a nav-host ResetPage at most once per initialLoad. The flag is cleared before
 * dispatching, so later calls do nothing until it is set again.
 */
package app.frontpage

import navhost.FetchDataAction as NavHostAction
import no.tv2.android.tv2no.feature.front.page.ui.FrontPageFragment

class VideoWebPageResetHandler(private val fragment: FrontPageFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.initialLoad) {
            fragment.initialLoad = false
            fragment.viewModel.dispatch(action = NavHostAction.ResetPage)
        }
    }
}
