/*
 * Builds each requested view model by exact class, wiring it to objects taken from the application
 * component. Every call to create makes a fresh AppUpdateUseCase, so the main and nav host view
 * models never share one, and an unknown class throws IllegalArgumentException naming it.
 */
package oa

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.frontpage.FrontPageUseCase
import app.frontpage.FrontPageViewModel
import app.update.AppUpdateUseCase
import autostart.AutostartPermissionUseCase
import component.AppComponent
import ga.PlayerViewModel
import navhost.NavHostUseCase
import navhost.NavHostViewModel

/**
 * Makes the view models of the nav host activity and its front page from the app's component.
 */
class ViewModelFactory(private val component: AppComponent) : ViewModelProvider.Factory {
    /**
     * The when picks a constructor by comparing Class objects, so the cast to T holds for every
     * branch that returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val updateUseCase = AppUpdateUseCase(component.createUpdateHandler())
        // Matching is by equality, so a subclass of a listed view model is not recognised.
        return when (modelClass) {
            MainViewModel::class.java -> MainViewModel(updateUseCase)
            PlayerViewModel::class.java -> PlayerViewModel()
            NavHostViewModel::class.java -> NavHostViewModel(
                updateUseCase,
                NavHostUseCase(NavHostUseCase.LaunchHandler(
                    NavHostUseCase.StoredSubscriptions(component.tvPreferences, component.json),
                    component.topicSubscriber
                ))
            )
            FrontPageViewModel::class.java -> FrontPageViewModel(
                FrontPageUseCase(component.tvPreferences, component.topicSubscriber, component.settingsStore(), component.json),
                AutostartPermissionUseCase()
            )
            else -> throw IllegalArgumentException("No view model ${modelClass.name}")
        } as T
    }
}
