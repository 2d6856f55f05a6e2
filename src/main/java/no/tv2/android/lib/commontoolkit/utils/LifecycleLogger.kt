/*
 * Turns each lifecycle callback into a log line by passing its event name to logLifecycleEvent,
 * which subclasses may override to change how events are recorded.
 */
package no.tv2.android.lib.commontoolkit.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.logging.AppLogger

/**
 * Logs the lifecycle events of the observed owner, tagged with the owner's class name.
 */
open class LifecycleLogger : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        logLifecycleEvent(owner, "onCreate")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        logLifecycleEvent(owner, "onDestroy")
    }

    override fun onPause(owner: LifecycleOwner) {
        logLifecycleEvent(owner, "onPause")
    }

    override fun onResume(owner: LifecycleOwner) {
        logLifecycleEvent(owner, "onResume")
    }

    override fun onStart(owner: LifecycleOwner) {
        logLifecycleEvent(owner, "onStart")
    }

    override fun onStop(owner: LifecycleOwner) {
        logLifecycleEvent(owner, "onStop")
    }

    open fun logLifecycleEvent(owner: LifecycleOwner, event: String) {
        AppLogger.logger.apply {
            // simpleName is null for anonymous classes, so an anonymous owner makes this throw;
            // the tag is set before log so the line carries this owner's name.
            tag = owner::class.simpleName!!
            log(event)
        }
    }
}
