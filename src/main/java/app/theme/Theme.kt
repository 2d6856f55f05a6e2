package app.theme

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

@ColorInt
fun getColorCompat(context: Context, @ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

/**
 * The resource id the theme gives the attribute, or 0 when the theme does not set it.
 */
fun resolveAttribute(context: Context, @AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    // true follows references, so an attribute that points to a resource gives that resource's id.
    context.theme.resolveAttribute(attr, typedValue, true)
    return typedValue.resourceId
}
