/*
 * Declares the app's stored settings as delegated properties on PreferenceHolder. Most of them
 * live in the default file derived from the app name passed to the parent, while push settings use
 * a separate "push_preferences" file.
 */
package app.prefs

import android.content.Context
import kotlinx.serialization.json.Json
import no.tv2.android.tv2no.app.model.DebugSettings

class TvPreferences(
    context: Context,
    private val json: Json
) : PreferenceHolder(context, "no.tv2.android.tv2no") {

    var onboardingPushCompleted by BooleanPreference(
        key = "pref_key_onboarding_push_completed"
    )

    /**
     * Holds the JSON text behind debugSettings and stays empty until debugSettings is first set.
     */
    var rawDebugSettings by StringPreference(
        key = "pref_key_debug_settings"
    )

    /** The debug settings, kept as JSON in rawDebugSettings; nothing stored gives the defaults. */
    var debugSettings: DebugSettings
        get() = rawDebugSettings.takeIf { it.isNotEmpty() }
            ?.let { json.decodeFromString(DebugSettings.serializer(), it) } ?: DebugSettings()
        set(value) {
            rawDebugSettings = json.encodeToString(DebugSettings.serializer(), value)
        }

    /**
     * JSON list of topic subscriptions, read and rewritten as a whole by PushSettingsUseCase.
     */
    var pushNotificationSettings by StringPreference(
        key = "KEY_PUSH_SETTINGS_V3",
        preferencesFileName = "push_preferences"
    )

    private var lastFrontPageHash by StringPreference(
        key = "pref_key_last_frontpage_hash"
    )

    /**
     * Unlike the other flag, this reads true until false is stored.
     */
    var shouldShowAutostartPermissionInfo by BooleanPreference(
        key = "pref_should_show_autostart_permission_info",
        defaultValue = true,
    )
}
