/*
 * Binds a settings field's title, subtitle and top and bottom dividers, with the view passed in as
 * the root. requireViewById makes bind fail at once if any id is absent.
 */
package databinding

import android.view.View
import androidx.core.view.ViewCompat
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import no.tv2.android.tv2no.feature_settings.R

/** The views of view_settings_field, merged into a settings field. */
class ViewSettingsFieldBinding(
    private val rootView: View,
    val settingsFieldTitle: TextView,
    val settingsFieldSubtitle: TextView,
    val dividerTop: View,
    val dividerBottom: View
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * All four ids are searched from the given view downward, in the order the constructor
         * takes them.
         */
        fun bind(view: View) = ViewSettingsFieldBinding(
            view,
            ViewCompat.requireViewById(view, R.id.settings_field_title),
            ViewCompat.requireViewById(view, R.id.settings_field_subtitle),
            ViewCompat.requireViewById(view, R.id.divider_top),
            ViewCompat.requireViewById(view, R.id.divider_bottom)
        )
    }
}
