/*
 * Declares the write side that pairs with CompositeDecoder: one encode call per element, keyed by
 * descriptor and index, plus endStructure. Like the decoder, it is its own interface, separate
 * from kotlinx.serialization's CompositeEncoder.
 */
package serialization.composite

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor

interface CompositeEncoder {

    fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean)

    fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte)

    fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short)

    fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int)

    fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long)

    fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float)

    fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double)

    fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char)

    fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String)

    /**
     * SerializationStrategy<in T> accepts a serializer written for any supertype of T.
     */
    fun <T> encodeNullableSerializableElement(descriptor: SerialDescriptor, index: Int, serializer: SerializationStrategy<in T>, value: T)

    fun endStructure(descriptor: SerialDescriptor)

    /**
     * This is the only member that returns a value; all the others return Unit.
     */
    fun shouldEncodeElementDefault(descriptor: SerialDescriptor, index: Int): Boolean

    fun <T> encodeSerializableElement(descriptor: SerialDescriptor, index: Int, serializer: SerializationStrategy<in T>, value: T)
}
