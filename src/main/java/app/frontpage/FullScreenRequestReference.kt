/*
 * Callback for full-screen requests from the front page; it only logs the requested state and
 * changes nothing on screen.
 */
package app.frontpage

import app.logging.AppLogger
import no.tv2.android.tv2no.feature.front.page.ui.FrontPageFragment

class FullScreenRequestReference(private val receiver: FrontPageFragment) : (Boolean) -> Unit {
    override fun invoke(fullScreen: Boolean) {
        with (receiver) {
            AppLogger.d("onFullScreenRequest, fullscreen: $fullScreen")
        }
    }
}
