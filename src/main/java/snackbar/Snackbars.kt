/*
 * Shows a string-resource snackbar on a fragment's view.
 */
package snackbar

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.extensions.showMessage
import com.google.android.material.snackbar.Snackbar

fun Fragment.showSnackbar(@StringRes messageId: Int, isIndefinite: Boolean) {
    val duration = if (isIndefinite) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG
    // requireView and requireActivity throw IllegalStateException when the fragment has no view or
    // no activity.
    requireView().showMessage(requireActivity(), messageId, null, null, duration, null, null)
}
