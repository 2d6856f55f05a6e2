/*
 * Click handler that shows the input field's text in a toast when the fragment allows applying
 * input. Nothing happens if the text is null, the check fails, or the fragment has no context.
 */
package app.debug

import app.databinding.DebugLayoutBinding
import app.util.ViewClickUtil
import no.tv2.android.tv2no.feature.debug.ui.DebugFragment

class ShowTextToast(private val binding: DebugLayoutBinding, private val fragment: DebugFragment) : () -> Unit {

    override fun invoke() {
        binding.inputField.text
            ?.toString()
            ?.takeIf { fragment.canApplyInput() }
            ?.also { input ->
                fragment.context?.run {
                    ViewClickUtil.showToast(this, input)
                }
            }
    }
}
