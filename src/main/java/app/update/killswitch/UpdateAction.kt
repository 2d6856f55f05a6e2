/*
 * The only action here: start the update flow through starter with requestCode.
 */
package app.update.killswitch

import app.mvi.Action
import com.google.android.play.core.common.IntentSenderForResultStarter

sealed class UpdateAction : Action {
    data class UpdateApp(val starter: IntentSenderForResultStarter, val requestCode: Int) : UpdateAction()
}
