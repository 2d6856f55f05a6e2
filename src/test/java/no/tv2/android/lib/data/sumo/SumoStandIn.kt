package no.tv2.android.lib.data.sumo

import app.codec.EntryMeta
import app.config.ApiConfig
import app.cookies.PersistentCookieStore
import app.info.AppInfo
import app.request.RequestComponents
import app.sumo.di.SumoComponentBuilder
import auth.AuthRepository
import no.tv2.android.lib.data.sumo.server.SumoServer
import org.junit.rules.ExternalResource
import org.threeten.bp.LocalDate

/**
 * The server stand-in, and the library's services built by its own factories against it.
 */
class SumoStandIn : ExternalResource() {
    val server = SumoServer()
    lateinit var repository: AuthRepository

    override fun before() {
        server.start()
        val builder = SumoComponentBuilder(null)
        builder.convert(object : EntryMeta {
            override val key = "Test Android"
            override val label = "1.0"
            override val timeMillis = 1L
        })
        builder.transform(AppInfo("test", "1.0"))
        builder.requestComponents = RequestComponents(PersistentCookieStore())
        builder.config = ApiConfig(server.url, server.url, server.url, server.url)
        repository = builder.build()
    }

    override fun after() = server.stop()

    fun register(email: String = "kari@example.org", password: String = "secret") = repository.userService.register(
        "Kari", "Nordmann", email, password, "+4790000000", true, false, LocalDate.of(1990, 1, 2), "female", null,
    ).blockingGet()
}
