/*
 * Shows a short toast with the given text.
 */
package app.util

import android.content.Context
import android.widget.Toast

object ViewClickUtil {

    fun showToast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
