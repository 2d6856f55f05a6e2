package app.navigation

import android.animation.TimeInterpolator
import android.content.Context
import android.view.View
import kotlin.math.floor

/**
 * Fades the view in (or out when fadeFromVisible is true) over fadeDuration ms after fadeDelay ms,
 * in fadeSteps even steps, to fadeEndValue percent opacity (full or none by default), then calls
 * onFinished.
 */
@Suppress("UNUSED_PARAMETER")
internal fun fadeView(
    view: View,
    context: Context,
    fadeDuration: Int,
    fadeDelay: Int,
    fadeFromVisible: Boolean?,
    fadeSteps: Int,
    fadeEndValue: Int?,
    onFinished: () -> Unit,
) {
    val fromVisible = fadeFromVisible == true
    // The view jumps to its start opacity first, whatever it showed before.
    view.alpha = if (fromVisible) 1f else 0f
    view.animate()
        .alpha((fadeEndValue ?: if (fromVisible) 0 else 100) / 100f)
        .setDuration(fadeDuration.toLong())
        .setStartDelay(fadeDelay.toLong())
        .setInterpolator(TimeInterpolator { t -> if (fadeSteps > 0) floor(t * fadeSteps) / fadeSteps else t })
        .withEndAction(onFinished)
}
