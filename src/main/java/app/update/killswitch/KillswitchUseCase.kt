package app.update.killswitch

import androidx.lifecycle.LiveDataScope
import app.coroutines.suspendCallback
import app.error.ErrorProvider
import app.update.UpdateHandler
import com.google.android.play.core.common.IntentSenderForResultStarter
import kotlinx.coroutines.CancellationException

class KillswitchUseCase(
    private val errorProvider: ErrorProvider,
    private val updateHandler: UpdateHandler
) {
    // Suspends until the update handler reports whether the update flow was started
    private suspend fun doUpdateApp(starter: IntentSenderForResultStarter, requestCode: Int): UpdateResult =
            try {
                // Suspends until the handler invokes its callback with whether the update flow
                // started.
                val wasUpdateIgnited = suspendCallback<Boolean> { callback ->
                    updateHandler.startUpdateFlow(starter, requestCode) { callback(it) }
                }
                UpdateResult.Success(wasUpdateIgnited)
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Throwable) {
                // Any other throwable, including a failing startUpdateFlow call, becomes a UI error rather than
                // propagating.
                UpdateResult.Error(errorProvider.toUiError(exception))
            }

    /**
     * Idle is emitted before the update starts, so the reducer shows loading while it runs.
     */
    suspend fun updateApp(starter: IntentSenderForResultStarter, requestCode: Int, liveData: LiveDataScope<UpdateResult>) {
        liveData.emit(UpdateResult.Idle)
        val result = doUpdateApp(starter, requestCode)
        liveData.emit(result)
    }
}
