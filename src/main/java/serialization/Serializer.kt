/*
 * Abstracts the text format used by the Retrofit converters. JsonSerializer is the only subclass,
 * and it wraps a StringFormat. Decoding reads the whole response body as text and parses it with
 * the supplied strategy. Encoding writes the value as text and wraps it in a request body. getJson
 * exposes the format so the factory can look up serializers in its module.
 */
package serialization

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerialFormat
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

sealed class Serializer {

    abstract fun <T> deserialize(loader: DeserializationStrategy<T>, body: ResponseBody): T

    abstract fun <T> serialize(
        contentType: MediaType,
        saver: SerializationStrategy<T>,
        value: T
    ): RequestBody

    abstract fun getJson(): SerialFormat

    class JsonSerializer(private val json: StringFormat) : Serializer() {
        override fun <T> deserialize(loader: DeserializationStrategy<T>, body: ResponseBody): T {
            // string() reads the entire body into memory and closes it, so a body can be decoded
            // only once.
            val string = body.string()
            return json.decodeFromString(loader, string)
        }

        override fun getJson(): SerialFormat = json

        override fun <T> serialize(
            contentType: MediaType,
            saver: SerializationStrategy<T>,
            value: T
        ): RequestBody {
            val string = json.encodeToString(saver, value)
            // The text is encoded with the charset of contentType, or with UTF-8 when the content
            // type names none.
            return string.toRequestBody(contentType)
        }
    }
}
