package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * Makes each view model class from its provider; a class without one (the activity's shared view
 * model) is made by its no-argument constructor.
 */
class ViewModelFactory(
    private val providers: Map<Class<out ViewModel>, Provider<out Any>>
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        providers[modelClass]?.get() as T? ?: super.create(modelClass)
}
