package no.tv2.android.lib.commonui.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.Objects

/**
 * Attaching this observer makes onCreate throw, so the owner's create dispatch fails with an
 * exception.
 */
class FragmentViewBindingDelegateCreateObserver : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        // Always throws NullPointerException.
        Objects.requireNonNull<Any?>(null)
    }
}
