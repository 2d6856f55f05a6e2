/*
 * Binds the settings screen: the toolbar at the root and, under the layout3 view, the four button
 * fields, two text buttons and the version text. bind looks up each id with requireViewById. A
 * layout that lacks any of these ids therefore fails at bind time, not at first use.
 */
package databinding

import android.view.View
import androidx.core.view.ViewCompat
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import app.ui.settingsfield.ButtonSettingsField
import com.google.android.material.button.MaterialButton
import no.tv2.android.tv2no.feature_settings.R

/** The views of fragment_settings: the toolbar and, in layout3, the fields and links. */
class FragmentSettingsBinding(private val rootView: View, val toolbar: Toolbar, val layout3: Layout3) : ViewBinding {
    override fun getRoot(): View = rootView

    /**
     * Searches only under the layout3 view, so these ids must sit inside that subtree, not
     * elsewhere under the root.
     */
    class Layout3(view: View) {
        val fieldUpdate: ButtonSettingsField = ViewCompat.requireViewById(view, R.id.field_update)
        val fieldFeedback: ButtonSettingsField = ViewCompat.requireViewById(view, R.id.field_feedback)
        val fieldTip: ButtonSettingsField = ViewCompat.requireViewById(view, R.id.field_tip)
        val fieldNavigateToPushSettings: ButtonSettingsField = ViewCompat.requireViewById(view, R.id.field_navigate_to_push_settings)
        val txtPrivacyPolicy: MaterialButton = ViewCompat.requireViewById(view, R.id.txt_privacy_policy)
        val txtUsedLibraries: MaterialButton = ViewCompat.requireViewById(view, R.id.txt_used_libraries)
        val txtVersion: TextView = ViewCompat.requireViewById(view, R.id.txt_version)
    }

    companion object {
        fun bind(view: View) =
            FragmentSettingsBinding(view, ViewCompat.requireViewById(view, R.id.toolbar), Layout3(ViewCompat.requireViewById(view, R.id.layout3)))
    }
}
