/*
 * Launches NavHostActivity under Robolectric from the intent the device would use, then prints the
 * visible view tree to standard output. The -Dlink property wins over -Durl. With neither set, the
 * plain launcher intent is used.
 */
package no.tv2.android.tv2no.app.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (README): starts the app as the device would, from its launcher intent, a push
 * "url" extra (-Durl=...) or a VIEW link (-Dlink=...), and prints the screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val intent = System.getProperty("link")?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)).setPackage(app.packageName) }
            ?: launcher.apply { System.getProperty("url")?.let { putExtra("url", it) } }
        // setup() drives the activity through create, start, resume and visible, so the first
        // screen is laid out before printing.
        val activity = Robolectric.buildActivity(NavHostActivity::class.java, intent).setup().get()
        // Runs the main-looper tasks that the activity posted while starting, such as navigation,
        // so the printed tree is the settled screen.
        shadowOf(Looper.getMainLooper()).idle()
        print(activity.window.decorView, "")
        // Only a dialog that is still showing is printed, and its lines are prefixed "dialog " to
        // tell them from the activity's tree.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { print(it.window!!.decorView, "dialog ") }
    }

    /**
     * Prints one line per visible view, with its class, resource entry name, non-empty text and a
     * WebView's last loaded URL, and recurses with two more spaces per level.
     */
    private fun print(view: View, indent: String) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole, children included.
        if (!view.isShown) return
        // Ids whose top byte is zero carry no package and so have no resource entry to look up.
        // Such ids, like NO_ID, print as an empty name instead of making getResourceEntryName
        // fail.
        val id = if (view.id == View.NO_ID || view.id ushr 24 == 0) "" else view.resources.getResourceEntryName(view.id)
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val url = (view as? WebView)?.let { " url=${shadowOf(it).lastLoadedUrl}" } ?: ""
        println("$indent${view.javaClass.simpleName} $id$text$url")
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it), "$indent  ") }
    }
}
