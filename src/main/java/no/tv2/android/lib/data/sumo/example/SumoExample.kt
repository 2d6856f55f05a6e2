package no.tv2.android.lib.data.sumo.example

import app.codec.EntryMeta
import app.config.ApiConfig
import app.cookies.PersistentCookieStore
import app.info.AppInfo
import app.request.RequestComponents
import app.sumo.di.SumoComponentBuilder
import auth.AuthRepository
import kotlin.system.exitProcess
import kotlinx.coroutines.runBlocking
import no.tv2.android.lib.data.sumo.playback.model.PlayApiRequest
import no.tv2.android.lib.data.sumo.server.SumoServer
import org.threeten.bp.LocalDate

/**
 * The library's services, built by its own factories with every base URL pointed at the server.
 */
fun servicesOf(server: SumoServer): AuthRepository {
    val builder = SumoComponentBuilder(null)
    builder.convert(object : EntryMeta {
        override val key = "Example Android"
        override val label = "1.0"
        override val timeMillis = 1L
    })
    builder.transform(AppInfo("example", "1.0"))
    builder.requestComponents = RequestComponents(PersistentCookieStore())
    // All four base URLs point at the one server, so every service sends its calls there.
    builder.config = ApiConfig(server.url, server.url, server.url, server.url)
    return builder.build()
}

/**
 * Builds the data library against the server stand-in and calls each service once.
 */
fun main() {
    val server = SumoServer().start()
    val repository = servicesOf(server)

    println("ContentService.getAsset(1): " + repository.contentService.getAsset(1).blockingGet().title)
    val user = repository.userService.register(
        "Kari", "Nordmann", "kari@example.org", "secret", "+4790000000", true, false, LocalDate.of(1990, 1, 2), "female", null,
    ).blockingGet()
    // The result is cast to read the email, and any other type throws ClassCastException.
    println("UserService.register: " + (user as no.tv2.android.lib.data.sumo.user.model.LoginResponseSuccess).email)
    println("ProfilesService.createProfile: " + repository.profilesService.createProfile("Kari", false, "blue", null).blockingGet())
    println("PlayService.getPlayback(1): " + repository.playService.getPlayback(1, PlayApiRequest("example-device")).blockingGet())
    // shortenUrl suspends, so runBlocking waits for it on this thread.
    println("UrlShortenerService.shortenUrl: " + runBlocking { repository.urlShortenerService.shortenUrl("https://example.org/a/long/path") })
    println("Tv2ApiService.getPlayerMetadata(1): " + repository.tv2ApiService.getPlayerMetadata(1, "basic").blockingGet())
    server.stop()
    // OkHttp's dispatcher threads would otherwise idle for a minute before the JVM may end.
    exitProcess(0)
}
