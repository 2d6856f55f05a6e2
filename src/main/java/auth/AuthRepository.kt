/*
 * Builds the auth layer's data services on first use, each from APIs held in ApiServices. Every
 * service property is a lazy delegate, so an API's Lazy.get() runs only when a service that uses
 * that API is first read.
 */
package auth

import retrofit2.Retrofit

import authdata.AuthDomains
import authdata.AuthStorage
import config.RequestConfiguration

import no.tv2.android.lib.data.sumo.base.ContentService
import no.tv2.android.lib.data.sumo.metadata.Tv2ApiService
import no.tv2.android.lib.data.sumo.playback.PlayService
import no.tv2.android.lib.data.sumo.profiles.ProfilesService
import no.tv2.android.lib.data.sumo.urlshortener.UrlShortenerService
import no.tv2.android.lib.data.sumo.user.UserService
import repository.ABaseDataRepository

/**
 * authStorage and authDomains are public properties, while requestConfiguration and service are
 * plain constructor parameters captured by the lazy initializers.
 */
class AuthRepository(
    requestConfiguration: RequestConfiguration,
    val authStorage: AuthStorage,
    service: ApiServices,
    val authDomains: AuthDomains,
    tv2PlayRequestBuilder: Retrofit.Builder
) : ABaseDataRepository {
    override val contentService by lazy { ContentService(service.contentApi.get(), service.playerEventsApi.get()) }
    /**
     * Also takes the JSON setting from requestConfiguration.
     */
    override val userService by lazy {
        UserService(service.dataApi.get(), service.sumoApi.get(), requestConfiguration.json)
    }
    /**
     * profilesService and playService both call get() on the same sumoApi Lazy.
     */
    override val profilesService by lazy { ProfilesService(service.sumoApi.get()) }
    override val playService by lazy { PlayService(service.sumoApi.get()) }
    override val urlShortenerService by lazy { UrlShortenerService(service.apiSumoNoRedirect.get()) }
    override val tv2ApiService by lazy { Tv2ApiService(service.tv2ApiDefinition.get()) }
}
