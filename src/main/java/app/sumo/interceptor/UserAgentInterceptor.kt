package app.sumo.interceptor

import app.codec.EntryMeta
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Names the device and app version (app.device.DeviceUserAgent: key is its display name, label
 * its version name) in the User-Agent header.
 */
class UserAgentInterceptor(private val sessionConfig: EntryMeta) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .header("User-Agent", "${sessionConfig.key} v${sessionConfig.label}")
            .build()
    )
}
