package app.update.killswitch

import android.app.Activity
import androidx.lifecycle.LiveDataScope
import app.coroutines.suspendCallback
import app.error.ErrorProvider
import app.update.UpdateHandler

class KillswitchUseCase(
    private val errorProvider: ErrorProvider,
    private val updateHandler: UpdateHandler
) {
    // Suspends until the update handler reports whether the update flow was started
    private suspend fun doUpdateApp(activity: Activity, requestCode: Int): UpdateResult =
            try {
                // Suspends until the handler invokes its callback with whether the update flow
                // started.
                val wasUpdateIgnited = suspendCallback<Boolean> { callback ->
                    updateHandler.ignite(activity, requestCode) { callback(it) }
                }
                UpdateResult.Success(wasUpdateIgnited)
            } catch (exception: Throwable) {
                // Any throwable, including a failing ignite call, becomes a UI error rather than
                // propagating.
                UpdateResult.Error(errorProvider.toUiError(exception))
            }

    /**
     * Idle is emitted before the update starts, so the reducer shows loading while it runs.
     */
    suspend fun updateApp(activity: Activity, requestCode: Int, liveData: LiveDataScope<UpdateResult>) {
        liveData.emit(UpdateResult.Idle)
        val result = doUpdateApp(activity, requestCode)
        liveData.emit(result)
    }
}
