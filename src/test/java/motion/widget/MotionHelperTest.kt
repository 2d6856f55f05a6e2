/*
 * Checks that a MotionHelper fades only the views it references as its progress moves. In show
 * mode a referenced view's alpha equals the progress, in hide mode it is one minus the progress,
 * and a view left out of referencedIds stays opaque. The transition callback and setProgress both
 * drive the fade.
 */
package motion.widget

import android.app.Application
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MotionHelperTest {

    @Test
    fun progressFadesTheReferencedViewsInOnShowAndOutOnHide() {
        val context = RuntimeEnvironment.getApplication()
        val layout = ConstraintLayout(context)
        val referenced = View(context).apply { id = View.generateViewId() }
        val other = View(context).apply { id = View.generateViewId() }
        val helper = MotionHelper(context).apply { referencedIds = intArrayOf(referenced.id) }
        listOf(referenced, other, helper).forEach(layout::addView)

        helper.useOnShow = true
        helper.onTransitionChange(null, 0, 0, 0.25f)
        assertEquals(0.25f, helper.progress)
        assertEquals(0.25f, referenced.alpha)
        assertEquals(1f, other.alpha)

        helper.useOnShow = false
        helper.useOnHide = true
        // With show mode off and hide mode on, the same progress of 0.25 gives 1 − 0.25 = 0.75.
        // Show mode is switched off first, so this checks the hide rule on its own.
        helper.setProgress(0.25f)
        assertEquals(0.75f, referenced.alpha)
    }
}
