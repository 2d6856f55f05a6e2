package databinding

import android.view.View
import androidx.core.view.ViewCompat
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import no.tv2.android.tv2no.R

/** The views of fragment_push_settings: the toolbar and the list the switches go in. */
class FragmentPushSettingsBinding(private val rootView: View, val toolbar: Toolbar, val switches: LinearLayout) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * requireViewById throws IllegalArgumentException for a missing id, so a layout without
         * toolbar or push_switches fails at bind.
         */
        fun bind(view: View) =
            FragmentPushSettingsBinding(view, ViewCompat.requireViewById(view, R.id.toolbar), ViewCompat.requireViewById(view, R.id.push_switches))
    }
}
