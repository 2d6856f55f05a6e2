package no.tv2.android.lib.commonui.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.Objects

/**
 * Attaching this observer makes onDestroy throw, so the owner's destroy dispatch fails with an
 * exception.
 */
class FragmentViewBindingDelegateDestroyObserver : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        // Always throws NullPointerException.
        Objects.requireNonNull<Any?>(null)
    }
}
