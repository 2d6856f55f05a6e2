/*
 * Tests JSON handling. A Retrofit builder from JsonConverterProvider, given a Json that ignores
 * unknown keys, encodes request bodies as UTF-8 JSON and decodes responses, skipping extra keys
 * and filling defaults. MissingFieldThrower is checked to report missing fields exactly as
 * kotlinx.serialization does for the same input.
 */
package serialization

import app.di.JsonConverterProvider
import app.network.ViewFinder
import app.serialization2.MissingFieldThrower
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import javax.inject.Provider

class JsonConverterTest {

    /**
     * kids has a default and is optional. name, color and avatar are required and map to
     * descriptor indexes 0, 2 and 3.
     */
    @Serializable
    data class Profile(val name: String, val kids: Boolean = false, val color: String, val avatar: String)

    @Test
    fun theAppsConverterEncodesRequestsAndDecodesResponses() {
        val retrofit = JsonConverterProvider(ViewFinder(), Provider { Json { ignoreUnknownKeys = true } }).get()
            .baseUrl("http://localhost/").build()

        /**
         * Empty annotation arrays, so only the converter factory from the provider decides the
         * encoding.
         */
        val body = retrofit.requestBodyConverter<Profile>(Profile::class.java, arrayOf(), arrayOf())
            .convert(Profile("Ada", true, "red", "a1"))!!
        assertEquals("application/json; charset=utf-8", body.contentType().toString())
        assertEquals("""{"name":"Ada","kids":true,"color":"red","avatar":"a1"}""", Buffer().also { body.writeTo(it) }.readUtf8())

        val decoded = retrofit.responseBodyConverter<Profile>(Profile::class.java, arrayOf())
            .convert("""{"name":"Bo","color":"blue","avatar":"b2","extra":1}""".toResponseBody())
        assertEquals(Profile("Bo", false, "blue", "b2"), decoded)
    }

    @Test
    fun missingFieldsAreReportedAsKotlinxReportsThem() {
        val fromKotlinx = try {
            // Plain Json with only color present fails on name and avatar, and the catch keeps
            // kotlinx's list of missing fields.
            Json.decodeFromString(Profile.serializer(), """{"color":"red"}""")
            null
        } catch (e: MissingFieldException) {
            e.missingFields
        }
        // Seen: color (bit 2); required: name, color, avatar (bits 0, 2, 3).
        try {
            // Missing fields are the required bits not seen: 0b1101 without 0b0100 leaves 0b1001,
            // that is name and avatar.
            MissingFieldThrower.throwMissingFieldException(0b0100, 0b1101, Profile.serializer().descriptor)
            // Reached only if the call returns instead of throwing.
            fail("always throws")
        } catch (e: MissingFieldException) {
            assertEquals(fromKotlinx, e.missingFields)
            assertEquals(listOf("name", "avatar"), e.missingFields)
        }
    }
}
