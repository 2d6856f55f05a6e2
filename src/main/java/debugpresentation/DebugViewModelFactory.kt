package debugpresentation

import androidx.lifecycle.ViewModel
import app.debug.DebugUseCase
import app.debug.DebugViewModel
import inject.ValueProvider
import javax.inject.Provider

/** Makes the debug screen's view model over the use case its factory gives. */
class DebugViewModelFactory(private val useCaseFactory: Provider<DebugUseCase>) : ValueProvider<ViewModel> {
    /**
     * Makes a new view model on each get(), over whatever use case the factory gives.
     */
    override fun get(): ViewModel = DebugViewModel(useCaseFactory.get())
}
