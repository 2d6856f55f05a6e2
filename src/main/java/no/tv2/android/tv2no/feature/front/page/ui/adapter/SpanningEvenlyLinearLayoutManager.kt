/*
 * A LinearLayoutManager that gives every child layout params at least an equal share of the space
 * along its orientation, so a few items fill the list. Each of the three ways of creating params
 * runs through applySpanSize, which both adjusts the size and sets evenlySpanning, and the two
 * scroll checks read that flag. The share is computed from the current width or height, padding
 * and itemCount at the moment the params are generated.
 */
package no.tv2.android.tv2no.feature.front.page.ui.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import kotlin.math.ceil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpanningEvenlyLinearLayoutManager(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int,
) : LinearLayoutManager(
    context,
    attrs,
    defStyleAttr,
    defStyleRes,
) {
    /**
     * Turned off by applySpanSize once an item is already at least its equal share, which also
     * disables scrolling through canScrollHorizontally and canScrollVertically below.
     */
    var evenlySpanning: Boolean = true

    /**
     * Scrolling needs both the flag and the base class's own check for this orientation.
     */
    override fun canScrollHorizontally(): Boolean {
        return evenlySpanning && super.canScrollHorizontally()
    }

    override fun canScrollVertically(): Boolean {
        return evenlySpanning && super.canScrollVertically()
    }

    // Grows each item to an equal share of the available space along the orientation.
    fun applySpanSize(params: RecyclerView.LayoutParams): RecyclerView.LayoutParams {
        when (orientation) {
            HORIZONTAL -> {
                // The share is rounded up, so 1001 px with no padding and 3 items gives
                // ceil(333.67) = 334.
                val evenlySpanningWidth = ceil((width - paddingRight - paddingLeft) / itemCount.toDouble()).toInt()
                // The size only ever grows, and MATCH_PARENT (-1) or WRAP_CONTENT (-2) is replaced
                // by any non-negative share.
                if (evenlySpanningWidth > params.width) {
                    params.width = evenlySpanningWidth
                }
                // Both branches of the check above leave params.width at least
                // evenlySpanningWidth, so this sets evenlySpanning to true.
                evenlySpanning = evenlySpanningWidth <= params.width
            }
            VERTICAL -> {
                val evenlySpanningHeight = ceil((height - paddingTop - paddingBottom) / itemCount.toDouble()).toInt()
                if (evenlySpanningHeight > params.height) {
                    params.height = evenlySpanningHeight
                }
                evenlySpanning = evenlySpanningHeight <= params.height
            }
        }

        return params
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        // Children built from defaults, from XML attributes or from other params all get the same
        // resizing.
        return applySpanSize(super.generateDefaultLayoutParams())
    }

    override fun generateLayoutParams(c: Context?, attrs: AttributeSet?): RecyclerView.LayoutParams {
        return applySpanSize(super.generateLayoutParams(c, attrs))
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): RecyclerView.LayoutParams {
        return applySpanSize(super.generateLayoutParams(lp))
    }
}
