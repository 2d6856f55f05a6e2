/*
 * Declares a decoder that reads a structure element by element, naming each element by its
 * SerialDescriptor and index. It has the shape of kotlinx.serialization's CompositeDecoder but is
 * a separate interface, so library code typed against the library interface does not accept it.
 */
package serialization.composite

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor

import kotlinx.serialization.modules.SerializersModule

interface CompositeDecoder {

    fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean

    fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte

    fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short

    fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int

    fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long

    fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float

    fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double

    fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char

    fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String

    fun endStructure(descriptor: SerialDescriptor): Unit

    /**
     * Unlike decodeSerializableElement, previousValue has no default here, so callers must always
     * pass it.
     */
    fun <T> decodeNullableSerializableElement(descriptor: SerialDescriptor, index: Int, deserializer: DeserializationStrategy<T>, previousValue: T): T

    fun decodeCollectionSize(descriptor: SerialDescriptor): Int

    fun decodeSequentially(): Boolean

    /**
     * Declared as a function rather than a property, so implementers override
     * getSerializersModule() itself.
     */
    fun getSerializersModule(): SerializersModule

    fun decodeElementIndex(descriptor: SerialDescriptor): Int

    /**
     * previousValue defaults to null, so callers may omit it; overrides inherit this default and
     * cannot declare their own.
     */
    fun <T> decodeSerializableElement(descriptor: SerialDescriptor, index: Int, deserializer: DeserializationStrategy<T>, previousValue: T? = null): T
}
