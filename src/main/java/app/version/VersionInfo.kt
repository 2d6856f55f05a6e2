/*
 * Returns a fixed version label, "5.3.2 (5545)", formatted with Locale.US so the digits stay ASCII
 * on any device locale.
 */
package app.version

import java.util.Locale

class VersionInfo {
    fun getVersion(): String {
        return String.format(Locale.US, "%s (%d)", "5.3.2", 5545)
    }
}
