/*
 * Click handler that sends the debug fragment to the killswitch destination each time it is
 * invoked.
 */
package app.debug

import no.tv2.android.tv2no.R
import no.tv2.android.tv2no.feature.debug.ui.DebugFragment

class NavigateToKillswitch(private val fragment: DebugFragment) : () -> Unit {

    override fun invoke() {
        fragment.navigateTo(R.id.killswitchFragment)
    }
}
