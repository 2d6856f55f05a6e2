package no.tv2.android.lib.data.sumo.profiles

import no.tv2.android.lib.data.sumo.SumoStandIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class ProfilesServiceTest {
    @get:Rule
    val sumo = SumoStandIn()

    @Test
    fun createListUpdateDeleteAndSetActive() {
        sumo.register()
        val profiles = sumo.repository.profilesService
        val kari = profiles.createProfile("Kari", false, "blue", null).blockingGet()
        val ola = profiles.createProfile("Ola", true, null, null).blockingGet()
        assertEquals("Ola junior", profiles.updateProfile(ola.id, "Ola junior", true, null, null).blockingGet().name)
        // Deleting one profile and activating the other leaves a single, renamed kids profile that
        // is also the active one.
        profiles.deleteProfile(kari.id).blockingAwait()
        profiles.setActiveProfile(ola.id).blockingAwait()

        val list = profiles.getProfiles().blockingGet()
        assertEquals(ola.id, list.activeProfileId)
        assertEquals(listOf("Ola junior" to true), list.profiles.map { it.name to it.kidsProfile })
    }
}
