package authdata

import app.config.ApiConfig
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The hosts of the configured APIs; a URL a caller passes in full (an ad poll, a log) may be
 * elsewhere.
 */
class AuthDomains(config: ApiConfig) {
    /**
     * Built once from the config and keeps only the hosts, so the base URLs' scheme, port and path
     * play no part.
     */
    private val hosts = listOf(
        config.apiSumoBaseUrl,
        config.contentBaseUrl,
        config.metadataBaseUrl,
        config.playerEventsBaseUrl,
    ).mapTo(HashSet()) { it.toHttpUrl().host }

    /**
     * Matches by exact host alone. Any path on a listed host is in; a subdomain of it is not.
     */
    operator fun contains(url: HttpUrl) = url.host in hosts
}
