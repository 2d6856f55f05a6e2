/*
 * Runs two Robolectric checks. The first is that a FragmentViewBindingDelegate builds its binding
 * from the fragment's view and drops it once that view is destroyed. The second is that a
 * LifecycleLogger logs each lifecycle event of an activity, in order, at debug level. The screen
 * fragment reads its binding through the delegated property, while the test reads the delegate's
 * own field to see whether a binding is still held.
 */
package no.tv2.android.lib.commonui.util

import android.app.Application
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import no.tv2.android.lib.commontoolkit.utils.LifecycleLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FragmentViewBindingDelegateTest {

    /**
     * Smallest possible binding: its root is just the view it was made with, so the test can
     * compare it with the fragment's view.
     */
    class Binding(private val view: View) : ViewBinding {
        override fun getRoot() = view
    }

    class ScreenFragment : Fragment() {
        val delegate = FragmentViewBindingDelegate(this) { Binding(it) }
        val binding by delegate

        /**
         * Returns a bare FrameLayout as the view, which gives the delegate something to bind
         * without inflating a layout.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: android.os.Bundle?) =
            FrameLayout(inflater.context)
    }

    @Test
    fun theBindingIsClearedWhenTheViewIsDestroyed() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ScreenFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        assertSame(fragment.requireView(), fragment.binding.root)
        assertNotNull(fragment.delegate.binding)

        // Detaching destroys the fragment's view but keeps the fragment. The idle then runs
        // whatever the main thread still has queued before the field is checked for null.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(fragment.delegate.binding)
    }

    @Test
    fun theLifecycleLoggerLogsEachEvent() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().lifecycle.addObserver(LifecycleLogger())
        controller.setup().destroy()

        // The entries appear under the tag FragmentActivity, the observed activity's class name,
        // and only debug entries are kept.
        val events = ShadowLog.getLogsForTag("FragmentActivity").filter { it.type == Log.DEBUG }.map { it.msg }
        assertEquals(listOf("onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy"), events)
    }
}
