/*
 * Reads and writes the debug settings kept in preferences and turns reads into results. Any
 * throwable raised while reading becomes a Failure through the error provider, so it never escapes
 * to the caller.
 */
package app.debug

import androidx.lifecycle.LiveDataScope
import app.error.ErrorProvider
import app.prefs.TvPreferences
import no.tv2.android.tv2no.app.model.DebugSettings

class DebugUseCase(
    private val errorProvider: ErrorProvider,
    private val prefs: TvPreferences
) {

    // Emits the loading state first, then the stored settings or the error.
    suspend fun loadDebugSettings(data: LiveDataScope<DebugResult>) {
        data.emit(DebugResult.Loading)
        data.emit(readStoredSettings())
    }

    /**
     * Writes straight to preferences and emits nothing, so callers must read again to see the
     * stored value.
     */
    fun saveDebugSettings(settings: DebugSettings) {
        prefs.debugSettings = settings
    }

    fun readStoredSettings(): DebugResult {
        return try {
            DebugResult.Success(prefs.debugSettings)
        } catch (e: Throwable) {
            DebugResult.Failure(errorProvider.fromThrowable(e))
        }
    }
}
