/*
 * Actions the debug screen sends to its view model: one asks for the stored settings to be loaded,
 * the other carries settings to save.
 */
package app.debug

import app.mvi.MviAction
import no.tv2.android.tv2no.app.model.DebugSettings

sealed class DebugAction : MviAction {
    object LoadDebugData : DebugAction()

    class SaveDebugData(val settings: DebugSettings) : DebugAction() {
        /**
         * Equality rests only on the settings, so two saves of equal settings compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SaveDebugData) return false
            if (settings != other.settings) return false

            return true
        }

        override fun hashCode(): Int {
            return settings.hashCode()
        }

        override fun toString(): String {
            return "SaveDebugData(settings=$settings)"
        }
    }
}
