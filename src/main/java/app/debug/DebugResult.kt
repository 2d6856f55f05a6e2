/*
 * Results that the debug use case produces for the view model to reduce: a loading marker, the
 * loaded settings, or an app error. Each case that carries data compares and hashes by its single
 * field.
 */
package app.debug

import app.error.AppError
import app.mvi.MviResult
import no.tv2.android.tv2no.app.model.DebugSettings

sealed class DebugResult : MviResult {
    object Loading : DebugResult()

    class Success(val settings: DebugSettings) : DebugResult() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success) return false

            if (settings != other.settings) return false

            return true
        }

        override fun hashCode(): Int {
            return settings.hashCode()
        }

        override fun toString(): String {
            return "Success(settings=$settings)"
        }
    }

    class Failure(val error: AppError) : DebugResult() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failure) return false

            if (error != other.error) return false

            return true
        }

        override fun hashCode(): Int {
            return error.hashCode()
        }

        override fun toString(): String {
            // The printed name is Error rather than the class name Failure, so logs show results
            // of this case under that name.
            return "Error(error=$error)"
        }
    }
}
