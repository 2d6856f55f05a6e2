/*
 * Mapper contract that builds a value of type T from a Payload.
 */
package app.codec

import app.mapping.Mapper
import app.payload.Payload

interface Resolver<T> : Mapper {
    fun resolve(data: Payload): T
}
