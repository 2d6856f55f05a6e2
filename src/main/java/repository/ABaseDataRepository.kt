/*
 * Declares the read-only properties through which a repository hands out the data library's
 * services. Callers reach all of them from one object instead of building each service themselves.
 */
package repository

import no.tv2.android.lib.data.sumo.base.ContentService
import no.tv2.android.lib.data.sumo.metadata.Tv2ApiService
import no.tv2.android.lib.data.sumo.playback.PlayService
import no.tv2.android.lib.data.sumo.profiles.ProfilesService
import no.tv2.android.lib.data.sumo.urlshortener.UrlShortenerService
import no.tv2.android.lib.data.sumo.user.UserService

/**
 * The data library's services, as a repository hands them out.
 */
interface ABaseDataRepository {
    val contentService: ContentService
    val userService: UserService
    val profilesService: ProfilesService
    val playService: PlayService
    val urlShortenerService: UrlShortenerService
    val tv2ApiService: Tv2ApiService
}
