/*
 * Retrofit converter that encodes a value of T with the given serialization strategy, producing a
 * request body tagged with the configured content type.
 */
package serialization

import kotlinx.serialization.SerializationStrategy
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Converter

class SerializedResponseConverter<T>(
    private val contentType: MediaType,
    private val saver: SerializationStrategy<T>,
    private val serializer: Serializer
) : Converter<T, RequestBody> {

    override fun convert(value: T): RequestBody =
        serializer.serialize(contentType, saver, value)
}
