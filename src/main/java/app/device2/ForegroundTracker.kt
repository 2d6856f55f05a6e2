/*
 * Counts started activities to tell when the app enters and leaves the foreground. Starting the
 * first activity cancels any pending background task and reports onForeground once. Stopping the
 * last one posts a delayed task that reports onBackground only if nothing started again in the
 * meantime. foregroundNotified keeps the two callbacks alternating. Events arrive only once the
 * tracker is registered as activity lifecycle callbacks.
 */
package app.device2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler

class ForegroundTracker(
    val listener: ForegroundListener,
    val delayMillis: Long = 100
) :
    Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities between start and stop.
     */
    var activityCount = 0
    var foregroundNotified = false
    /**
     * No-arg Handler uses the Looper of the thread that constructs the tracker.
     */
    val handler = Handler()
    // Posted once the last started activity has stopped, cancelled if another one starts in time
    val delayedStopTask: Runnable = Runnable {
        if (activityCount == 0 && foregroundNotified) {
            foregroundNotified = false
            listener.onBackground()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (activityCount == 0) {
            // Cancels a pending background report, so a quick stop-then-start produces no
            // callbacks at all.
            handler.removeCallbacks(delayedStopTask)
            if (!foregroundNotified) {
                listener.onForeground()
                foregroundNotified = true
            }
        }
        activityCount++
    }

    override fun onActivityStopped(activity: Activity) {
        activityCount--
        if (activityCount == 0) {
            // With the default 100 ms, an activity restarting within that window, such as during a
            // rotation, never triggers onBackground.
            handler.postDelayed(delayedStopTask, delayMillis)
        }
    }

    /**
     * The remaining lifecycle events do not affect the count.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    interface ForegroundListener {
        fun onForeground()
        fun onBackground()
    }
}
