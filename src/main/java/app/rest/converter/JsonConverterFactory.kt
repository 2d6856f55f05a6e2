/*
 * Holds one shared Json for the data library and wraps it in a Retrofit converter factory for JSON
 * bodies.
 */
package app.rest.converter

import app.serialization.LocalDateSerializer
import app.serialization.OffsetDateTimeSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Converter
import serialization.SerializationConverterFactory
import serialization.Serializer

/**
 * The data library's JSON: unknown keys are skipped, dates read contextually.
 */
object JsonConverterFactory {
    @JvmField
    val json = Json {
        ignoreUnknownKeys = true
        // Fields typed OffsetDateTime or LocalDate need @Contextual to use these serializers,
        // which are looked up in this module at run time.
        serializersModule = SerializersModule {
            contextual(OffsetDateTime::class, OffsetDateTimeSerializer)
            contextual(LocalDate::class, LocalDateSerializer)
        }
    }

    /**
     * Each call gives a new factory, all of them over the same json instance.
     */
    @JvmStatic
    fun create(): Converter.Factory =
        SerializationConverterFactory("application/json".toMediaType(), Serializer.JsonSerializer(json))
}
