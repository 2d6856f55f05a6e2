package no.tv2.android.tv2no.feature.debug.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import navigation.idle
import navigation.launch
import navigation.shown
import no.tv2.android.tv2no.R
import no.tv2.android.tv2no.app.TV2Application
import no.tv2.android.tv2no.app.model.DebugSettings
import no.tv2.android.tv2no.app.ui.NavHostActivity
import no.tv2.android.tv2no.app.update.ui.KillswitchFragment
import no.tv2.android.tv2no.feature.front.page.ui.FrontPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DebugFragmentTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The preferences come from the app's own component, so values written here are the ones the
     * screen reads and writes.
     */
    private val prefs = TV2Application.component(context).getTvPreferences()

    private fun open(url: String): ActivityController<NavHostActivity> {
        // Must run before launch because the field is filled from these settings when the screen
        // opens.
        prefs.debugSettings = DebugSettings(url)
        return launch("tv2no://debug")
    }

    private val ActivityController<NavHostActivity>.debug get() = shown as DebugFragment

    private fun click(view: View) {
        view.performClick()
        idle(1000)
    }

    private val DebugFragment.field get() = binding.debugLayout.debugUrlTextInputEditText

    /**
     * Finds the WebView inside the dialog and reads the URL it last loaded from its Robolectric
     * shadow.
     */
    private fun DialogFragment.loaded() = shadowOf(requireDialog().findViewById<WebView>(R.id.webView)).lastLoadedUrl

    @Test
    fun openingShowsTheStoredDebugUrl() {
        assertEquals("https://a.example/", open("https://a.example/").debug.field.text.toString())
    }

    @Test
    fun anInvalidUrlOpensNothingAndAValidOneIsSavedAndOpenedByItsButton() {
        // Opening with an empty stored URL leaves the field for the test to fill.
        val app = open("")
        val fragment = app.debug
        val layout = fragment.binding.debugLayout
        fragment.field.setText("not a url")
        click(layout.debugUrlOpenInternalButton)
        // An invalid URL only sets an error on the input layout. The next line checks that
        // navigation stays on the debug screen.
        assertEquals("Invalid Url", layout.debugUrlTextInputLayout.error)
        assertTrue(app.shown is DebugFragment)

        fragment.field.setText("https://b.example/page")
        click(layout.debugUrlOpenExternalButton)
        // Pops the next activity the application started, which is the external VIEW intent for
        // the typed URL.
        val intent = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://b.example/page", intent.dataString)
        // Opening externally also saves the typed URL as the first debug URL.
        assertEquals("https://b.example/page", prefs.debugSettings.debugUrl)
        click(layout.debugUrlOpenInModalButton)
        // Open in modal shows a dialog fragment whose WebView loaded the saved URL.
        assertEquals("https://b.example/page", (app.shown as DialogFragment).loaded())
        click(layout.debugUrlOpenInternalButton)
        // Opening internally navigates to the front page.
        val page = app.shown as FrontPageFragment
        // The front page hosts the URL in its own child dialog. single() fails if there is no such
        // dialog or more than one.
        assertEquals("https://b.example/page", page.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single().loaded())
    }

    @Test
    fun clearEmptiesTheFieldAndOpenKillswitchShowsTheKillswitchScreen() {
        val app = open("https://a.example/")
        val fragment = app.debug
        // The layout's end icon is its clear-text icon. Clicking it empties the field without
        // touching the stored settings.
        fragment.binding.debugLayout.debugUrlTextInputLayout
            .findViewById<View>(com.google.android.material.R.id.text_input_end_icon)!!.performClick()
        assertEquals("", fragment.field.text.toString())
        // The debug screen can open the kill switch screen directly, without any required update.
        click(fragment.binding.debugLayout.debugOpenKillswitch)
        assertTrue(app.shown is KillswitchFragment)
    }

    @Test
    fun theInputHandlersStoreTheInputAsTheFirstOrSecondUrlAndLeaveOrShowIt() {
        prefs.debugSettings = DebugSettings("https://a.example/")
        // Launching the front page first puts it under the debug screen, so leaving the debug
        // screen returns there.
        val app = launch("tv2no://frontpage")
        // The link while the app runs: leaving the debug screen goes back to the front page.
        fun debug() = app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("tv2no://debug"))).also { idle() }.debug
        var fragment = debug()
        fragment.field.setText("https://two.example/")
        // Save-two fills only the second slot and leaves the first as stored. It then navigates
        // back, as the next assertion checks.
        click(fragment.binding.debugLayout.debugUrlSaveTwoButton)
        assertEquals(DebugSettings("https://a.example/", "https://two.example/"), prefs.debugSettings)
        assertTrue(app.shown is FrontPageFragment)

        fragment = debug()
        fragment.field.setText("https://one.example/")
        click(fragment.binding.debugLayout.debugUrlShowToastButton)
        // The toast button shows the field's text without storing it. The settings are still
        // unchanged until the done action below.
        assertEquals("https://one.example/", ShadowToast.getTextOfLatestToast())
        // The keyboard's done action stores the field as the first URL, keeps the second one and
        // leaves the screen.
        fragment.field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle()
        assertEquals(DebugSettings("https://one.example/", "https://two.example/"), prefs.debugSettings)
        assertTrue(app.shown is FrontPageFragment)
        // Saving by a button keeps the second URL.
        debug().run { field.setText("https://three.example/"); click(binding.debugLayout.debugUrlOpenExternalButton) }
        assertEquals(DebugSettings("https://three.example/", "https://two.example/"), prefs.debugSettings)
    }
}
