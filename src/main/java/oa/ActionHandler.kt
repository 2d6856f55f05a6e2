package oa

import no.tv2.android.tv2no.R
import no.tv2.android.tv2no.app.ui.NavHostActivity
import ob.ContentEvent
import qb.Event

/**
 * Answers whether the store's update dialog started; when it did not, the screen shown says so.
 */
class ActionHandler(private val activity: NavHostActivity) : (Boolean) -> Unit {
    override fun invoke(started: Boolean) {
        // False means the dialog did not start; a start needs no message.
        if (!started) {
            activity.mainViewModel.contentEvents.value =
                Event(ContentEvent.ShowEvent(R.string.error_general_message_short, false, null))
        }
    }
}
