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
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val updateUseCase = AppUpdateUseCase(component.createRemoteConfigService())
        return when (modelClass) {
            MainViewModel::class.java -> MainViewModel(updateUseCase)
            PlayerViewModel::class.java -> PlayerViewModel()
            NavHostViewModel::class.java -> NavHostViewModel(
                updateUseCase,
                NavHostUseCase(NavHostUseCase.LaunchHandler(
                    NavHostUseCase.StoredSubscriptions(component.consentRepository, component.firebaseConfig),
                    component.messagingClient
                ))
            )
            FrontPageViewModel::class.java -> FrontPageViewModel(
                FrontPageUseCase(component.consentRepository, component.messagingClient, component.settingsStore(), component.firebaseConfig),
                AutostartPermissionUseCase()
            )
            else -> throw IllegalArgumentException("No view model ${modelClass.name}")
        } as T
    }
}
