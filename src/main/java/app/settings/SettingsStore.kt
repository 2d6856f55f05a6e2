package app.settings

import android.content.Context

import androidx.activity.result.d_2

import prefs.Preferences
import strings.StringProvider

class SettingsStore(
    private val resources: StringProvider,
    private val preferences: Preferences,
    private val context: Context
) {
    private val listeners: MutableList<() -> Unit> =
        mutableListOf()

    /**
     * The flag is inverted: the default turns every "|" into a newline, and passing true returns
     * the raw string.
     */
    fun getString(key: Int, useLineSeparator: Boolean = false): String {
        return resources.getString(d_2.a(key)).run {
            if (!useLineSeparator) {
                replace("|", "\n")
            } else {
                this
            }
        }
    }

    /**
     * Blank entries are always dropped; nonEmpty only controls trimming. For example, " a, ,b"
     * gives [a, b].
     */
    fun getStringList(
        key: Int,
        delimiter: Char = ',',
        nonEmpty: Boolean = true
    ): List<String> = getString(key, false)
        .split(delimiter)
        .filterNot { it.isBlank() }
        .let { list ->
            if (nonEmpty) {
                list.map { it.trim() }
            } else {
                list
            }
        }
}
