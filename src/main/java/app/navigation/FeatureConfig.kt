/*
 * Keeps a settings store and a version source; featureFlags reads settings string 1 only on first
 * value access.
 */
package app.navigation

import app.settings.SettingsStore
import app.version.VersionInfo

class FeatureConfig(remoteConfig: SettingsStore, buildConfig: VersionInfo) {
    private val remoteConfigSource = remoteConfig
    private val buildConfigSource = buildConfig
    val featureFlags = lazy { remoteConfigSource.getString(1) }
}
