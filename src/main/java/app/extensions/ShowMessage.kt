package app.extensions

import android.app.Activity
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

/**
 * Shows the message in a snackbar on this view. With an action text the snackbar gets that button,
 * which runs action (if any) and dismisses it; isSuccess, when given, tints it green or red;
 * formatArgs fill the message's placeholders.
 */
fun View.showMessage(
    activity: Activity,
    @StringRes messageId: Int,
    @StringRes actionTextId: Int?,
    action: (() -> Unit)?,
    duration: Int,
    isSuccess: Boolean?,
    formatArgs: List<String>?,
) {
    val message = if (formatArgs == null) {
        activity.getString(messageId)
    } else {
        activity.getString(messageId, *formatArgs.toTypedArray())
    }
    // duration goes to Snackbar as it is: one of its LENGTH constants or a time in milliseconds.
    val snackbar = Snackbar.make(this, message, duration)
    // Without actionTextId there is no button; with it but no action, the button only dismisses.
    actionTextId?.let { snackbar.setAction(it) { action?.invoke() } }
    // With isSuccess null, the theme's default background is kept.
    isSuccess?.let { success ->
        val color = if (success) android.R.color.holo_green_dark else android.R.color.holo_red_dark
        snackbar.setBackgroundTint(ContextCompat.getColor(activity, color))
    }
    snackbar.show()
}
