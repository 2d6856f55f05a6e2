/*
 * Reacts to a video web page being shown or hidden. While the fragment is at least started, it
 * hides the toolbar and bottom navigation during the video page and shows them otherwise, and sets
 * the content container's bottom margin to match.
 */
package app.frontpage

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import app.logging.AppLogger
import no.tv2.android.tv2no.R
import no.tv2.android.tv2no.feature.front.page.ui.FrontPageFragment

class VideoWebPageShowingReference(private val receiver: FrontPageFragment) : (Boolean) -> Unit {
    override fun invoke(isShowing: Boolean){
        with (receiver) {
            AppLogger.d("onVideoWebPageIsShowing, showing: $isShowing")
            // Below STARTED the call is only logged, so the bars and margins keep their previous
            // state.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                with(binding) {
                    toolbar.isVisible = !isShowing
                    bottomNavigationView.isVisible = isShowing.not()

                    // The container's params must be MarginLayoutParams; any other type makes this
                    // cast throw.
                    with(container.layoutParams as ViewGroup.MarginLayoutParams) {
                        if (isShowing) {
                            setMargins(0, 0, 0, 0)
                        } else {
                            // The bottom margin equals the theme's actionBarSize, read as a
                            // dimension and truncated to whole pixels, and the TypedArray is
                            // recycled after the read. With no context, the margin falls back to
                            // 0.
                            val actionBarSize = context?.theme?.obtainStyledAttributes(intArrayOf(R.attr.actionBarSize))?.let { a ->
                                a.getDimension(0, 0F).toInt().also { a.recycle() }
                            }
                            setMargins(0, 0, 0, actionBarSize ?: 0)
                        }

                        // Assigning the params back is what makes the container pick up the
                        // changed margins.
                        container.layoutParams = this
                    }
                }
            }
        }
    }
}
