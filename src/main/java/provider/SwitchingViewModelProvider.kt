package provider

import androidx.lifecycle.ViewModel
import app.update.killswitch.KillswitchUseCase
import app.update.killswitch.KillswitchViewModel
import inject.ValueProvider
import javax.inject.Provider

/**
 * Makes the view model that switchId names from the use case that useCaseProvider gives:
 * 2 is the kill switch's.
 */
class SwitchingViewModelProvider(
    private val useCaseProvider: Provider<*>,
    private val switchId: Int
) : ValueProvider<ViewModel> {

    /**
     * An unknown id fails only when get() is called, not at construction.
     */
    override fun get(): ViewModel = when (switchId) {
        // Throws ClassCastException if the provider gives anything but a KillswitchUseCase.
        2 -> KillswitchViewModel(useCaseProvider.get() as KillswitchUseCase)
        else -> throw AssertionError(switchId)
    }
}
