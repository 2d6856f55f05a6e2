/*
 * Retrofit converter factory built on kotlinx.serialization. For each request or response type, it
 * looks up a serializer in the serializers module of the Serializer's format. It then wraps that
 * serializer in a converter that delegates the encoding or decoding back to the same Serializer.
 */
package serialization

import java.lang.reflect.Type
import kotlinx.serialization.serializer
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class SerializationConverterFactory(
    private val contentType: MediaType,
    private val serializer: Serializer
) : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> =
        with(serializer.getJson()) {
            // The lookup throws when the type has no serializer. This factory never returns null,
            // so Retrofit does not fall back to a later converter factory.
            val deserializationStrategy = serializersModule.serializer(type)
            SerializedRequestConverter(deserializationStrategy, serializer)
        }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> = with(serializer.getJson()) {
        // Every request body built this way carries the single contentType passed to the factory.
        val serializationStrategy = serializersModule.serializer(type)
        SerializedResponseConverter(contentType, serializationStrategy, serializer)
    }
}
