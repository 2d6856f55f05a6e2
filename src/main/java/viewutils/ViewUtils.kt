package viewutils

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import no.tv2.android.lib.commontoolkit.extensions.clearClickListener

/**
 * Inflates the layout with this group as parent; attached, the group itself is returned.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

fun View.setOnClickedListener(action: () -> Unit) {
    // Takes an action without arguments; the clicked view is not passed on.
    setOnClickListener { action() }
}

fun View.clearOnClickedListener() {
    // Removes the listener set through setOnClickedListener as well.
    clearClickListener()
}

/**
 * Underlines the text so it reads as a link.
 */
fun TextView.styleAsLink() {
    // Or-ing the flag keeps every paint flag already set.
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}
