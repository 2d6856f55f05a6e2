/*
 * Geolocation prompt handler that does nothing and never invokes the callback.
 */
package webbrowser

import android.webkit.GeolocationPermissions

internal object NoOpGeolocationPrompt : (String, GeolocationPermissions.Callback) -> Unit {
    override fun invoke(origin: String, callback: GeolocationPermissions.Callback): Unit = Unit
}
