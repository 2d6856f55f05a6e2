/*
 * Wraps the non-redirecting API to create and resolve short URLs, returning an empty string
 * whenever no result is available. Shortening posts the URL as a text/plain body and turns the
 * returned text into an absolute URL, while resolving reads the Location header that the
 * unfollowed redirect carries.
 */
package no.tv2.android.lib.data.sumo.urlshortener

import no.tv2.android.lib.data.sumo.ApiSumoNoRedirect
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class UrlShortenerService(private val apiSumoNoRedirect: ApiSumoNoRedirect) {

    companion object {
        private const val HEADER_LOCATION = "location"

        private fun composeShortenedUrl(url: HttpUrl, shortenedPath: String): String {
            return HttpUrl.Builder().apply {
                scheme(url.scheme)
                host(url.host)
                port(url.port)
                addPathSegment(url.pathSegments.last())

                addPathSegments(shortenedPath.removePrefix("/"))
            }.build().toString()
        }
    }

    // The redirect target of a shortened URL is taken from the Location header.
    suspend fun resolveShortenedUrl(url: String) = apiSumoNoRedirect.resolveShortenedUrl(url)
        .raw().headers[HEADER_LOCATION]
        ?: ""

    suspend fun shortenUrl(url: String) = apiSumoNoRedirect.shortenUrl(url.toRequestBody("text/plain".toMediaType()))
        .let { response ->
            response.body()?.string()?.let { shortenedPath ->
                when {
                    shortenedPath.startsWith("http") -> shortenedPath
                    else -> composeShortenedUrl(response.raw().request.url, shortenedPath)
                }
            }
        }
        ?: ""
}
