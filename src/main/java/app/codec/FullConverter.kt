/*
 * Converter that can also build T from a full Record, not just metadata.
 */
package app.codec

import app.mapping.Mapper
import app.record.Record

interface FullConverter<T> : Converter<T>, Mapper {
    fun transform(entry: Record): T
}
