package no.tv2.android.lib.commonui.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * On the fragment's create, watches its view lifecycle so each new view gets a destroy observer.
 */
class FragmentViewBindingDelegateCreateObserver(
    private val delegate: FragmentViewBindingDelegate<*>
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        delegate.fragment.viewLifecycleOwnerLiveData.observe(delegate.fragment) { viewOwner ->
            viewOwner?.lifecycle?.addObserver(FragmentViewBindingDelegateDestroyObserver(delegate))
        }
    }
}
