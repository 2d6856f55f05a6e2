/*
 * Connects the navigation host screen to app-update checks and to a notification article URL. On
 * creation it loads launch data and passes it to the launch handler. It also registers a listener
 * on the update manager, and onCleared removes it. When a flexible update finishes downloading,
 * the listener dispatches InstallFlexibleUpdate. fetchData turns each action into NavHostResult
 * values, and reduce folds them into NavHostViewState or posts them as snackbar events.
 */
package navhost

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.update.AppUpdateUseCase
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import presentation.BaseViewModel
import presentation.UiEvent
import util.Event

class NavHostViewModel(
    private val appUpdateUseCase: AppUpdateUseCase,
    private val navHostUseCase: NavHostUseCase
) : BaseViewModel<NavHostViewState, FetchDataAction, NavHostResult>(NavHostViewState()) {

    private var notificationUrl: String? = null
    private var notificationMessage: String? = null

    /** Installs a flexible update once the store reports its download completed. */
    private val downloadListener = InstallStateUpdatedListener {
        if (it.installStatus() == InstallStatus.DOWNLOADED) dispatch(FetchDataAction.InstallFlexibleUpdate)
    }

    init {
        val launchHandler = navHostUseCase.launchHandler
        // A successful load is handed to the launch handler, and a failed load is dropped without
        // effect.
        launchHandler.source.load()
            .onSuccess { launchHandler.handle(it) }
            .onFailure { }
        // This registration is paired with the unregister call in onCleared, so the listener lives
        // exactly as long as the view model.
        appUpdateUseCase.updateHandler.appUpdateManager.registerListener(downloadListener)
    }

    override fun onCleared() = appUpdateUseCase.updateHandler.appUpdateManager.unregisterListener(downloadListener)

    /**
     * BaseViewModel switchMaps every dispatched action onto this method, so only the LiveData of
     * the latest action feeds reduce.
     */
    override fun fetchData(action: FetchDataAction): LiveData<NavHostResult> =
        liveData {
            when (action) {
                is FetchDataAction.InitData -> {

                    // Only UpdateState and SnackbarEvent results are re-emitted from the
                    // critical-update flow, and every other result type is discarded.
                    appUpdateUseCase.checkForCriticalAppUpdate().collect {
                        when (it) {
                            is NavHostResult.UpdateState -> emit(
                                NavHostResult.UpdateState(
                                    it.shouldUpdateAppImmediately,
                                    it.userWantToDownloadFlexibleUpdate
                                )
                            )

                            is NavHostResult.SnackbarEvent -> emit(NavHostResult.SnackbarEvent(it.messageId, it.messageReaction, it.snackbarDuration))
                            else -> Unit
                        }
                    }
                }
                is FetchDataAction.InstallFlexibleUpdate -> {
                    // Only UpdateState results from the install flow reach the screen.
                    appUpdateUseCase.installFlexibleUpdate().collect {
                        when (it) {
                            is NavHostResult.UpdateState -> emit(
                                NavHostResult.UpdateState(
                                    it.shouldUpdateAppImmediately,
                                    it.userWantToDownloadFlexibleUpdate
                                )
                            )
                            else -> Unit
                        }
                    }
                }
                is FetchDataAction.ResetPage -> emit(NavHostResult.NotificationUrl(null))
                is FetchDataAction.SetUrl -> emit(NavHostResult.NotificationUrl(action.url))
            }
        }

    /**
     * Null update flags collapse to false; for example UpdateState(null, true) gives
     * shouldUpdateAppImmediately false and userWantToDownloadFlexibleUpdate true.
     */
    override fun reduce(state: NavHostViewState, result: NavHostResult): NavHostViewState = when (result) {
        is NavHostResult.UpdateState -> state.copy(
            shouldUpdateAppImmediately = result.shouldUpdateAppImmediately ?: false,
            userWantToDownloadFlexibleUpdate = result.userWantToDownloadFlexibleUpdate ?: false
        )
        is NavHostResult.SnackbarEvent -> {
            // A snackbar goes out as an event and not as state, so the returned state is the
            // unchanged input.
            _events.value =
                Event(UiEvent.Snackbar(result.messageId, result.messageReaction, result.snackbarDuration))
            state
        }
        is NavHostResult.NotificationUrl -> state.copy(notificationArticleUrl = result.url)
    }
}
