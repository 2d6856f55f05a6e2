/*
 * Click handler that takes the input field's text and, only when the fragment allows applying
 * input, stores it as the first debug URL and pops the back stack.
 */
package app.debug

import androidx.navigation.fragment.findNavController
import app.databinding.DebugLayoutBinding
import no.tv2.android.tv2no.feature.debug.ui.DebugFragment

class SaveTextFieldOne(private val binding: DebugLayoutBinding, private val fragment: DebugFragment) : () -> Unit {

    override fun invoke() {
        binding.inputField.text
            ?.toString()
            ?.takeIf { fragment.canApplyInput() }
            ?.also { input -> fragment.debugViewModel.debugUrlOne = input }
            ?.also { fragment.findNavController().popBackStack() }
    }
}
