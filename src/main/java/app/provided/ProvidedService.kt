package app.provided

import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import navigation.NavigationController
import navigation.Navigator
import no.tv2.android.tv2no.R
import no.tv2.android.tv2no.app.ui.NavHostActivity
import oa.MainEvent
import java.lang.ref.WeakReference

/** The navigation controller the component provides: it navigates from the screen last resumed. */
class ProvidedService : NavigationController {

    /**
     * Weak, so holding this controller does not keep a destroyed screen alive.
     */
    private var host = WeakReference<Fragment>(null)

    private val fragment: Fragment
        get() = checkNotNull(host.get()) { "No screen to navigate from" }

    override fun attach(host: Fragment) {
        this.host = WeakReference(host)
    }

    override fun openWebPage(url: String) {
        // Pops up to and including the front page, so the new one replaces it instead of stacking.
        val options = NavOptions.Builder().setPopUpTo(R.id.frontPageFragment, true).build()
        fragment.findNavController().navigate(R.id.frontPageFragment, bundleOf("notificationArticleUrl" to url), options)
        // As a push URL does: the front page opens the section the URL names, then the URL over it.
        (fragment.activity as? NavHostActivity)?.mainViewModel?.events?.postValue(MainEvent.NotificationUrl(url))
    }

    override fun openWebPageInModal(url: String) {
        fragment.findNavController().navigate(R.id.webBrowserDialogFragment, bundleOf("url" to url))
    }

    override fun openExternalUrl(url: String) {
        // Throws ActivityNotFoundException when nothing can open the URL.
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun navigate(screen: Navigator.Screen) {
        fragment.findNavController().navigate(screen.destinationId)
    }
}
