package settings

import android.view.View
import base.BaseFragment

/**
 * The toolbar's up button: goes up from the screen as the back button does.
 */
class SettingsNavigationClickListener(private val fragment: BaseFragment<*, *, *>) : View.OnClickListener {
    override fun onClick(view: View) {
        // The clicked view is ignored, so any view given this listener goes up from the fragment.
        fragment.onUpPressed()
    }
}
