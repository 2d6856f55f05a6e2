package app.sumo.interceptor

import app.info.AppInfo
import okhttp3.Interceptor
import okhttp3.Response

class AppInfoInterceptor(private val appInfo: AppInfo) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .header("X-App-Name", appInfo.name)
            .header("X-App-Version", appInfo.version)
            .build()
    )
}
