/*
 * A view model that maps each FrontPageAction to a stream of effects from FrontPageUseCase and
 * reduces those effects into FrontPageState. Building the initial state calls fetchMenu
 * synchronously, which also fills the use case cache that later page actions read. A
 * settings-store listener, added in init and removed in onCleared, dispatches ReloadPage whenever
 * remote config changes.
 */
package app.frontpage

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import autostart.AutostartPermissionUseCase
import base.BaseViewModel
import base.UiMessage.StringMessage
import app.logging.AppLogger

class FrontPageViewModel(val useCase: FrontPageUseCase,
    val autostartPermissionUseCase: AutostartPermissionUseCase) : BaseViewModel<FrontPageAction, FrontPageState, FrontPageEffect>(
    initialState = FrontPageState(
        isLoading = false,
        url = "",
        offline = false,
        tipUsUrl = "",
        menuItems = useCase.fetchMenu(),
        selectedMenuItemId = null,
        shouldShowDrawerMenu = null,
        shouldShowOnboardingPush = false,
        shouldNotifyToDisableRestrictions = false
    )
) {
    /**
     * Held in a field so that onCleared removes the same lambda instance that init added.
     */
    private val remoteConfigListener = {
        AppLogger.d("Remote config changed, reloading menu items")
        dispatch(FrontPageAction.ReloadPage)
    }

    init {
        AppLogger.d("init")
        useCase.remoteConfig.listeners.add(remoteConfigListener)
    }

    override fun onCleared() {
        AppLogger.i("onCleared")
        useCase.remoteConfig.listeners.remove(remoteConfigListener)
    }

    /**
     * Each action runs in its own liveData block, and the use case emits its effects through this
     * scope.
     */
    override fun onHandleAction(action: FrontPageAction): LiveData<FrontPageEffect> = liveData {
        when (action) {
            is FrontPageAction.LoadPage -> {
                useCase.loadPage(this, action.menuItemId)
            }
            is FrontPageAction.LoadSubmenuPage -> {
                useCase.loadSubmenuPage(this, action.menuItemId)
            }
            is FrontPageAction.SaveSelectedMenuItem -> emit(
                FrontPageEffect.SavedMenuItemId(
                    menuItemId = action.menuItemId
                )
            )
            is FrontPageAction.Initialization -> {
                useCase.loadInitialPage(this, action.notificationArticleUrl)
                emit(FrontPageEffect.TipUsUrl(url = useCase.remoteConfig.getString(5)))

                // Push
                val prefs = useCase.prefs
                // The prompt is shown only when no push settings are saved and onboarding is not
                // completed. For example, an empty setting with completed false gives true, while
                // any run of enablePushNotifications makes it false afterwards.
                val shouldShowOnboardingPush = prefs.pushNotificationSettings.isEmpty() && (prefs.onboardingPushCompleted == false)
                emit(FrontPageEffect.ShouldShowOnboardingPushAnswer(shouldShowOnboardingPush))
            }
            is FrontPageAction.EnablePushNotification -> useCase.enablePushNotifications(action.enablePushNotification, this)
            is FrontPageAction.ResetPage -> {
                emit(
                    FrontPageEffect.ShouldShowOnboardingPushAnswer(
                        shouldShow = false
                    )
                )
            }
            is FrontPageAction.ReloadPage -> {
                // Refetching refreshes both the use case cache and the menu held in state.
                emit(
                    FrontPageEffect.ReloadMenu(
                        menuItems = useCase.fetchMenu()
                    )
                )
            }
        }
    }

    /**
     * Message leaves the state unchanged and sends a one-off event. InitialPageUrl sets the url
     * and the selected item together, while PageUrl sets only the url.
     */
    override fun reduce(state: FrontPageState, effect: FrontPageEffect): FrontPageState = when (effect) {
        is FrontPageEffect.PageUrl -> state.copy(url = effect.url)
        is FrontPageEffect.InitialPageUrl -> state.copy(
            url = effect.url,
            selectedMenuItemId = effect.initialSelectedItemId
        )
        is FrontPageEffect.SavedMenuItemId -> state.copy(selectedMenuItemId = effect.menuItemId)
        is FrontPageEffect.TipUsUrl -> state.copy(tipUsUrl = effect.url)
        is FrontPageEffect.Message -> state.apply { sendEvent(StringMessage(effect.resource, effect.reaction, effect.snackbarDuration)) }
        is FrontPageEffect.ShouldShowOnboardingPushAnswer -> state.copy(shouldShowOnboardingPush = effect.shouldShow)
        is FrontPageEffect.ReloadMenu -> state.copy(menuItems = effect.menuItems)
    }
}
