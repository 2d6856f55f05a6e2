/*
 * Contract for mapping an entry's metadata into a value of type T.
 */
package app.codec

import app.mapping.Mapper

interface Converter<T> : Mapper {
    fun convert(entry: EntryMeta): T
}
