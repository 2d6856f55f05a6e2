/*
 * JUnit rule that starts a SumoServer before each test and builds the service repository against
 * it, then stops the server afterwards. Tests reach the services through repository and create an
 * account with register.
 */
package no.tv2.android.lib.data.sumo

import auth.AuthRepository
import no.tv2.android.lib.data.sumo.example.servicesOf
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
        repository = servicesOf(server)
    }

    override fun after() = server.stop()

    /**
     * Blocks until the server answers. A second call with the same email gets a user-exists
     * response rather than an exception.
     */
    fun register(email: String = "kari@example.org", password: String = "secret") = repository.userService.register(
        "Kari", "Nordmann", email, password, "+4790000000", true, false, LocalDate.of(1990, 1, 2), "female", null,
    ).blockingGet()
}
