package navigation

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsTracker
import no.tv2.android.tv2no.R

/**
 * Opens the app's screens and pages from the screen it is attached to.
 */
interface Navigator {

    /** A screen reached by navigation, with the name its views are tracked under. */
    enum class Screen(@IdRes val destinationId: Int, val screenName: AnalyticsTracker.ScreenName) {
        KILLSWITCH(R.id.killswitchFragment, AnalyticsTracker.ScreenName.KILLSWITCH)
    }

    /** Makes the resumed screen the one navigation starts from. */
    fun attach(host: Fragment)

    /** Loads the URL in the front page. */
    fun openWebPage(url: String)

    /** Opens the URL in the modal web browser. */
    fun openWebPageInModal(url: String)

    /** Opens the URL in another app. */
    fun openExternalUrl(url: String)

    /**
     * This goes to the screen's destinationId from the attached screen, so attach must come first.
     */
    fun navigate(screen: Screen)
}
