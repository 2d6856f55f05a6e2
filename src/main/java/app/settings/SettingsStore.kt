/*
 * Reads Firebase Remote Config values by int keys that keyName maps to config names, throwing for
 * unmapped ints such as 4 or 11. getStringList builds on getString, and registered listeners run
 * on every config update.
 */
package app.settings

import android.content.Context

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import kotlinx.serialization.json.Json

class SettingsStore(
    val firebaseRemoteConfig: FirebaseRemoteConfig,
    val json: Json,
    val context: Context
) {
    /**
     * The init block iterates a copy, so a callback may add or remove listeners while they run.
     */
    val listeners: MutableList<() -> Unit> =
        mutableListOf()

    init {
        // Every config change is passed on to the listeners registered at that moment.
        firebaseRemoteConfig.addOnConfigUpdateListener { listeners.toList().forEach { it() } }
    }

    fun getString(key: Int, useLineSeparator: Boolean = false): String {
        return firebaseRemoteConfig.getString(keyName(key)).run {
            // With useLineSeparator false, "a|b" comes back as "a", newline, "b"; with true the
            // stored text is returned as is.
            if (!useLineSeparator) {
                replace("|", "\n")
            } else {
                this
            }
        }
    }

    fun getStringList(
        key: Int,
        delimiter: Char = ',',
        nonEmpty: Boolean = true
    ): List<String> = getString(key, false)
        .split(delimiter)
        .filterNot { it.isBlank() }
        .let { list ->
            if (nonEmpty) {
                // Blank entries are already gone, so " a, ,b" becomes ["a", "b"]; with nonEmpty
                // false it stays [" a", "b"].
                list.map { it.trim() }
            } else {
                list
            }
        }

    companion object {
        /** The remote config key behind each int key; "menu" and "disable_redirect" are read by name. */
        fun keyName(key: Int): String = when (key) {
            1 -> "feature_flags"
            2 -> "required_version"
            3 -> "privacy_policy_url"
            5 -> "tip_url"
            6 -> "redirect_app_paths"
            7 -> "redirect_app_hosts"
            8 -> "redirect_app_store_url"
            9 -> "external_hosts"
            10 -> "ignored_urls"
            12 -> "search_url"
            13 -> "push_topics"
            14 -> "push_remote_topics"
            else -> throw IllegalArgumentException("Unknown remote config key: $key")
        }
    }
}
