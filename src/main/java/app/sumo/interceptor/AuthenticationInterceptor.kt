package app.sumo.interceptor

import authdata.AuthDomains
import authdata.AuthStorage
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the stored token as a bearer token, only to the library's own hosts.
 */
class AuthenticationInterceptor(
    private val authStorage: AuthStorage,
    private val authDomains: AuthDomains,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = authStorage.token
        // Requests to other hosts, or with no token, go out without Authorization.
        if (token == null || request.url !in authDomains) return chain.proceed(request)
        // Replaces any Authorization header the request already had.
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
    }
}
