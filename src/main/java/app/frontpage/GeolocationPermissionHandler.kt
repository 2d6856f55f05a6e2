/*
 * Answers a web page's geolocation request. If fine location is already granted, it allows the
 * origin at once; otherwise it stores the origin and callback on the fragment and launches the
 * permission request.
 */
package app.frontpage

import android.Manifest
import android.content.pm.PackageManager
import android.webkit.GeolocationPermissions
import androidx.core.content.ContextCompat
import no.tv2.android.tv2no.feature.front.page.ui.FrontPageFragment

class GeolocationPermissionHandler(private val fragment: FrontPageFragment) : (String, GeolocationPermissions.Callback?) -> Unit {
    override fun invoke(origin: String, callback: GeolocationPermissions.Callback?) {
        // Clearing earlier pending values first means the granted path leaves no stale origin or
        // callback behind.
        fragment.pendingUrl = null
        fragment.geolocationCallback = null
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The arguments are origin, allow = true and retain = true, so WebView remembers the
            // grant.
            callback?.invoke(origin, true, true)
        } else {
            fragment.pendingUrl = origin
            fragment.geolocationCallback = callback
            fragment.permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

}
