package app.config

import okhttp3.Interceptor

/**
 * Where the data library's APIs live, set by the app (each base URL ends with '/'), and any
 * interceptors the app adds after the library's own.
 */
class ApiConfig(
    @JvmField val apiSumoBaseUrl: String,
    @JvmField val contentBaseUrl: String,
    @JvmField val metadataBaseUrl: String,
    @JvmField val playerEventsBaseUrl: String,
    @JvmField val interceptors: List<Interceptor>? = null,
)
