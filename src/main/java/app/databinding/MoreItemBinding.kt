/*
 * Binds more_item.xml, whose root view is its one button, so the binding's root and its button are
 * the same view.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.viewbinding.ViewBinding
import no.tv2.android.tv2no.R

/** The views of more_item.xml: one button. */
class MoreItemBinding(val buttonItem: Button) : ViewBinding {
    override fun getRoot(): Button = buttonItem

    companion object {
        /**
         * The layout's root must be a Button, or the cast throws ClassCastException.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MoreItemBinding =
            MoreItemBinding(inflater.inflate(R.layout.more_item, parent, attachToParent) as Button)
    }
}
