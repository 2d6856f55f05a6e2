/*
 * Stores fade settings and a finish callback so one fade can later be run on any view and context.
 * Each call passes the stored values unchanged to fadeView.
 */
package app.navigation

import android.content.Context
import android.view.View

class ViewFadeAction(
    private val fadeDuration: Int,
    private val fadeDelay: Int,
    private val fadeFromVisible: Boolean?,
    private val fadeSteps: Int,
    private val fadeEndValue: Int?,
    private val onFinished: () -> Unit,
) : (View, Context) -> Unit {
    override fun invoke(view: View, context: Context) {
        fadeView(
            view,
            context,
            fadeDuration,
            fadeDelay,
            fadeFromVisible,
            fadeSteps,
            fadeEndValue,
            onFinished,
        )
    }
}
