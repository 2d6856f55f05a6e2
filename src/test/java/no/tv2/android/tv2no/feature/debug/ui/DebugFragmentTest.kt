package no.tv2.android.tv2no.feature.debug.ui

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import navigation.idle
import navigation.recordingNavController
import navigation.show
import no.tv2.android.tv2no.R
import no.tv2.android.tv2no.app.TV2Application
import no.tv2.android.tv2no.app.model.DebugSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// Reached by the tv2no://debug deep link from NavHostActivity once that runs (issue 5); until then
// the screen is shown in a plain activity over the app's graph.
@RunWith(RobolectricTestRunner::class)
class DebugFragmentTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = TV2Application.component(app).getConsentRepository()
    private val nav = recordingNavController().apply { navigate(R.id.debugFragment) }

    private fun open(url: String): DebugFragment {
        prefs.debugSettings = DebugSettings(url)
        return show(DebugFragment(), nav).also { idle() }
    }

    private fun click(view: View) {
        view.performClick()
        idle(1000)
    }

    private val DebugFragment.field get() = binding.debugLayout.debugUrlTextInputEditText

    @Test
    fun openingShowsTheStoredDebugUrl() {
        assertEquals("https://a.example/", open("https://a.example/").field.text.toString())
    }

    @Test
    fun anInvalidUrlOpensNothingAndAValidOneIsSavedAndOpenedByItsButton() {
        val fragment = open("")
        val layout = fragment.binding.debugLayout
        fragment.field.setText("not a url")
        click(layout.debugUrlOpenInternalButton)
        assertEquals("Invalid Url", layout.debugUrlTextInputLayout.error)
        assertEquals(R.id.debugFragment, nav.currentDestination?.id)

        fragment.field.setText("https://b.example/page")
        click(layout.debugUrlOpenInternalButton)
        assertEquals("https://b.example/page", prefs.debugSettings.debugUrl)
        assertEquals(R.id.frontPageFragment, nav.currentDestination?.id)
        assertEquals("https://b.example/page", nav.currentBackStackEntry?.arguments?.getString("notificationArticleUrl"))
        click(layout.debugUrlOpenInModalButton)
        assertEquals(R.id.webBrowserDialogFragment, nav.currentDestination?.id)
        assertEquals("https://b.example/page", nav.currentBackStackEntry?.arguments?.getString("url"))
        click(layout.debugUrlOpenExternalButton)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://b.example/page", intent.dataString)
    }

    @Test
    fun clearEmptiesTheFieldAndOpenKillswitchShowsTheKillswitchScreen() {
        val fragment = open("https://a.example/")
        fragment.binding.debugLayout.debugUrlTextInputLayout
            .findViewById<View>(com.google.android.material.R.id.text_input_end_icon)!!.performClick()
        assertEquals("", fragment.field.text.toString())
        click(fragment.binding.debugLayout.debugOpenKillswitch)
        assertEquals(R.id.killswitchFragment, nav.currentDestination?.id)
    }

    @Test
    fun theInputHandlersStoreTheInputAsTheFirstOrSecondUrlAndLeaveOrShowIt() {
        var fragment = open("https://a.example/")
        fragment.field.setText("https://two.example/")
        fragment.field.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        assertEquals(DebugSettings("https://a.example/", "https://two.example/"), prefs.debugSettings)
        assertEquals(R.id.frontPageFragment, nav.currentDestination?.id)

        nav.navigate(R.id.debugFragment)
        fragment = show(DebugFragment(), nav).also { idle() }
        fragment.field.setText("https://one.example/")
        fragment.field.onEditorAction(EditorInfo.IME_ACTION_SEND)
        assertEquals("https://one.example/", ShadowToast.getTextOfLatestToast())
        fragment.field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(DebugSettings("https://one.example/", "https://two.example/"), prefs.debugSettings)
        assertEquals(R.id.frontPageFragment, nav.currentDestination?.id)
    }
}
