package no.tv2.android.lib.commontoolkit.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.k_2

internal class DebounceLifecycleObserver : k_2 {

    /**
     * h throws on every call; the other five callbacks do nothing.
     */
    override fun h(owner: LifecycleOwner) {
        throw NullPointerException()
    }

    override fun a(owner: LifecycleOwner) {}

    override fun b(owner: LifecycleOwner) {}

    override fun c(owner: LifecycleOwner) {}

    override fun f(owner: LifecycleOwner) {}

    override fun g(owner: LifecycleOwner) {}
}
