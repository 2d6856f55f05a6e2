/*
 * Collects device facts once at construction: OS version, display name, brand, manufacturer, a
 * device type and form factor, and the physical screen size. The constructor reads Build
 * constants, the UiModeManager, a packaged boolean resource and the WindowManager, so it needs a
 * Context able to supply these services. Only the Android ID is looked up lazily.
 */
package app.device2

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import android.view.WindowManager
import java.util.Locale

class DeviceInfo(val context: Context) {
    val osVersion: String
    val deviceName: String
    val brand: String
    val manufacturer: String
    /**
     * Read from secure settings on first access only, then cached for the instance.
     */
    val androidId: String by lazy {
        Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }
    val deviceType: String
    val formFactor: String
    val screenSize: String

    init {
        osVersion = Build.VERSION.RELEASE
        brand = Build.BRAND
        manufacturer = Build.MANUFACTURER
        var model = Build.MODEL
        // Prefix the model with the manufacturer unless the model already contains it
        if (!model.contains(manufacturer)) model = "$manufacturer $model"
        // Uppercases only a lowercase first character, so "samsung SM-G991B" becomes "Samsung
        // SM-G991B".
        deviceName = model.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }

        // True from API 24 upward; the automotive feature check below is skipped on older
        // releases.
        val isAndroidTVSupported = Build.VERSION.SDK_INT > Build.VERSION_CODES.M
        val isAutomotive =
            isAndroidTVSupported && context.packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        val isTV = uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        val isTablet =
            context.resources.getBoolean(no.tv2.android.tv2no.R.bool.common_modules_is_tv2_tablet)
        // TV takes precedence over Automotive when both checks hold.
        deviceType =
            if (isTV) "Android TV"
            else if (isAutomotive) "Android Automotive"
            else "Android"

        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val deviceSize = Point()
        val point = Point()
        // Real size covers the whole display, including areas behind system bars.
        windowManager.defaultDisplay.getRealSize(point)
        // Longer side first, so 1080x2400 in portrait and 2400x1080 in landscape both give
        // "2400x1080".
        screenSize = "${Math.max(point.x, point.y)}x${Math.min(point.x, point.y)}"
        // Same TV-then-Automotive precedence as deviceType, with the tablet resource deciding
        // between Tablet and Mobile.
        formFactor =
            if (isTV) "TV"
            else if (isAutomotive) "Automotive"
            else if (isTablet) "Tablet"
            else "Mobile"
    }
}
