package app.update.killswitch

import android.app.Activity
import app.mvi.Action

/**
 * The only action this screen sends; it starts the app update flow.
 */
sealed class UpdateAction : Action {
    data class UpdateApp(val activity: Activity, val requestCode: Int) : UpdateAction()
}
