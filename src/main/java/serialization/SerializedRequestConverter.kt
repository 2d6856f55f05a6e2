/*
 * Retrofit converter that decodes a response body into T, using the given deserialization strategy
 * through the shared Serializer.
 */
package serialization

import kotlinx.serialization.DeserializationStrategy
import okhttp3.ResponseBody
import retrofit2.Converter

class SerializedRequestConverter<T>(
    private val converter: DeserializationStrategy<T>,
    private val serializer: Serializer
) : Converter<ResponseBody, T> {

    override fun convert(value: ResponseBody): T =
        serializer.deserialize(converter, value)
}
