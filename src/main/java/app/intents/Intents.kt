package app.intents

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

/**
 * Starts the intent; when no activity handles it, onNoActivity runs instead.
 */
fun Context.launchIntentSafe(intent: Intent, onNoActivity: () -> Unit) {
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // Only ActivityNotFoundException is caught; other failures still propagate.
        onNoActivity()
    }
}
