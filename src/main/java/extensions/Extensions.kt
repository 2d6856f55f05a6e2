/*
 * Short extensions over views, contexts and fragments. Each forwards to clearClickListener,
 * openCustomTab or showMessage.
 */
package extensions

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.extensions.showMessage
import app.navigation.openCustomTab
import com.google.android.material.snackbar.Snackbar
import no.tv2.android.lib.commontoolkit.extensions.clearClickListener

fun View.clear() {
    clearClickListener()
}

fun Context.openUrl(url: String, isEncoded: Boolean) {
    openCustomTab(url, isEncoded)
}

fun Fragment.showSnackbar(@StringRes messageId: Int, isSuccess: Boolean?) {
    // requireView and requireActivity throw when the fragment has no view or activity, so call
    // this only while its view exists.
    requireView().showMessage(requireActivity(), messageId, null, null, Snackbar.LENGTH_LONG, isSuccess, null)
}
