/*
 * Reads the installed app's version from the package manager and combines it with ConfigArgs and
 * DeviceInfo into a user-agent string and a display name. All values are computed once in init.
 * They are then exposed through EntryMeta, where timeMillis returns versionCode, label returns
 * versionName, and key returns displayName.
 */
package app.device

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import app.codec.EntryMeta
import app.config.ConfigArgs
import app.device2.DeviceInfo
import app.logging.AppLogger
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern

class DeviceUserAgent(
    context: Context,
    configArgs: ConfigArgs,
    deviceInfo: DeviceInfo,
    ) : EntryMeta {
    val versionName: String
    val versionCode: Long
    val platform: String
    val userAgent: String
    val displayName: String

    init {
        val pm: PackageManager = context.getPackageManager()
        val packageName = context.getPackageName()
        val info: PackageInfo = pm.getPackageInfo(packageName, 0)
        // The !! throws NullPointerException if the package reports no versionName.
        versionName = info.versionName!!

        // longVersionCode exists only from API 28 (P); older devices widen the int versionCode
        // instead.
        versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            info.longVersionCode
        } else {
            info.versionCode.toLong()
        }

        platform = deviceInfo.deviceType

        val name = configArgs.department

        val formFactor = deviceInfo.formFactor

        val deviceName = configArgs.deviceName
        // For example, department "X", form factor "phone", an empty deviceName and version "1.2"
        // give "X Android phone v1.2".
        userAgent = if (deviceName.isNotEmpty()) {
            "$name Android $formFactor $deviceName v${versionName}"
        } else {
            "$name Android $formFactor v${versionName}"
        }

        // Unlike userAgent, this uses deviceType instead of formFactor and leaves out the version.
        displayName = if (deviceName.isNotEmpty()) {
            "$name ${platform} ${deviceName}"
        } else {
            "$name ${platform}"
        }

        // Strips everything from the first '-' of the version; the result is not kept
        val pattern: Pattern = Pattern.compile("-.*")
        pattern.matcher(versionName).replaceAll("")
        try {
            URLEncoder.encode(userAgent, StandardCharsets.UTF_8.name());
        } catch (e: UnsupportedEncodingException) {
            AppLogger.tag("DeviceInfo")
            for (tree in AppLogger.trees) {
                tree.error(e)
            }
        }
    }

    /**
     * This property carries the version code, not a time.
     */
    override val timeMillis: Long
        get() = versionCode
    override val label: String
        get() = versionName
    override val key: String
        get() = displayName
}
