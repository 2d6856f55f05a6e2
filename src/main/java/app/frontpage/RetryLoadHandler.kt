/*
 * Retry for the offline screen: reloads the web view and hides the no-internet layout right away.
 */
package app.frontpage

import android.view.View
import no.tv2.android.tv2no.feature.front.page.ui.FrontPageFragment

class RetryLoadHandler(private val fragment: FrontPageFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.webView.reload()
        fragment.binding.noInternetLayout.root.visibility = View.GONE
    }
}
