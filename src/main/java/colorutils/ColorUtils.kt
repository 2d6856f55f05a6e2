/*
 * Resolves a color resource to a packed color int through app.theme's getColorCompat.
 */
package colorutils

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

@ColorInt
fun getColorCompat(context: Context, @ColorRes colorRes: Int): Int = app.theme.getColorCompat(context, colorRes)
