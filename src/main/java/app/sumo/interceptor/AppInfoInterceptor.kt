package app.sumo.interceptor

import app.info.AppInfo
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Names the app in its own headers; without app info (SumoComponentBuilder allows none) the
 * request goes as it is.
 */
class AppInfoInterceptor(private val appInfo: AppInfo?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Without app info, the request goes unchanged, with neither header.
        if (appInfo == null) return chain.proceed(request)
        return chain.proceed(
            request.newBuilder().header("X-App-Name", appInfo.name).header("X-App-Version", appInfo.version).build()
        )
    }
}
