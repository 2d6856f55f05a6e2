/*
 * Click handler that reads the input field and, only if the fragment accepts input, saves the text
 * as the second debug URL and pops back.
 */
package app.debug

import androidx.navigation.fragment.findNavController
import app.databinding.DebugLayoutBinding
import no.tv2.android.tv2no.feature.debug.ui.DebugFragment

class SaveTextFieldTwo(private val binding: DebugLayoutBinding, private val fragment: DebugFragment) : () -> Unit {

    override fun invoke() {
        binding.inputField.text
            ?.toString()
            ?.takeIf { fragment.canApplyInput() }
            ?.also { input -> fragment.debugViewModel.debugUrlTwo = input }
            ?.also { fragment.findNavController().popBackStack() }
    }
}
