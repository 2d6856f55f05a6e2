/*
 * Provides property delegates that read and write one Boolean or String value in Android
 * SharedPreferences, so subclasses can declare stored settings as plain var properties. Each get
 * and set asks preferences() for the file, opened in private mode and named by default as appName
 * plus "_prefs". Writes go through the KTX edit extension, which applies changes asynchronously
 * unless told to commit.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

@Suppress("PropertyName")
open class PreferenceHolder(
    protected val context: Context,
    protected val appName: String
) {

    /**
     * Reads return defaultValue when the key is absent.
     */
    protected inner class BooleanPreference(
        private val key: String,
        private val preferencesFileName: String = String.format("%s_prefs", appName),
        private val defaultValue: Boolean = false
    ) : ReadWriteProperty<Any, Boolean> {

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
            preferences(preferencesFileName).value
                .edit { putBoolean(key, value) }
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
            return preferences(preferencesFileName).value.getBoolean(key, defaultValue)
        }
    }

    /**
     * A null from getString also falls back to defaultValue, so reads never yield null.
     */
    protected inner class StringPreference(
        private val key: String,
        private val preferencesFileName: String = String.format("%s_prefs", appName),
        private val defaultValue: String = ""
    ) : ReadWriteProperty<Any, String> {

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
            preferences(preferencesFileName).value
                .edit { putString(key, value) }
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): String {
            return preferences(preferencesFileName).value
                .getString(key, defaultValue)
                ?: defaultValue
        }
    }

    /**
     * Returns an unevaluated Lazy, so the file is opened only when value is read, and each call
     * builds a new Lazy.
     */
    fun preferences(preferencesFileName: String) : Lazy<SharedPreferences> = lazy {
        context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE)
    }
}
