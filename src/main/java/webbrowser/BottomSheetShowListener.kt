/*
 * Restyles the web browser's bottom sheet each time its dialog is shown: the sheet container
 * becomes transparent and as tall as the display, opens fully expanded, and a poster-shown
 * analytics event is recorded through the fragment's tracker.
 */
package webbrowser

import app.analytics.AnalyticsTracker.EventName
import app.analytics.AnalyticsTracker.ParamName
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import no.tv2.android.tv2no.R

class BottomSheetShowListener(private val browser: WebBrowserDialogFragment) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        // Any other dialog type is ignored, so nothing is resized or tracked.
        if (di is BottomSheetDialog) {
            val bottomSheetDialog = di
            val bottomSheetView = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheetView?.background = ColorDrawable(Color.TRANSPARENT)
            // With fit-to-contents off, the expanded sheet can take the full height set below
            // instead of its content's height.
            bottomSheetDialog.behavior.isFitToContents = false

            // Set the height of the bottom modal dialog to the height of the device display
            val parentLayout = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            val layoutParams = parentLayout.layoutParams
            val windowDm = DisplayMetrics()
            val activity = browser.activity
            // If the fragment has no activity the metrics are never filled, so heightPixels keeps
            // the default of a fresh DisplayMetrics.
            activity?.windowManager?.defaultDisplay?.getMetrics(windowDm)
            val height = windowDm.heightPixels
            layoutParams?.height = height
            parentLayout.layoutParams = layoutParams

            // Expanding after the height is set opens the sheet at full display height rather than
            // at its peek height.
            bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

            // Uses the fragment's tracker, which must already be set in its onAttach.
            browser.analytics.trackEvent(
                event = EventName.POSTER_SHOWN,
                Pair(ParamName.POSTER_NAME, "ModalWebBrowser")
            )
        }
    }
}
