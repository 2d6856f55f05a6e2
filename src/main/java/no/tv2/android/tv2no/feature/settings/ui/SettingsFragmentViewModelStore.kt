package no.tv2.android.tv2no.feature.settings.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the activity's store instead of the fragment's own, so the shared model outlives this
 * screen.
 */
class SettingsFragmentViewModelStore(private val fragment: Fragment) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
