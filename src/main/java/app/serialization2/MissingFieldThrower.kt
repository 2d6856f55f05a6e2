/*
 * Collects static helpers used from Java: cached instant-app detection, reflection-driven lookup
 * of kotlinx serializers for java.lang.reflect.Type, builders of MissingFieldException from
 * seen-field bit masks, a binder-identity retry, and small numeric and UTF-8 byte checks.
 * serializerForType picks a branch by Type kind and recurses into array components and type
 * arguments. The flag passed to it chooses whether a missing nested serializer throws (through
 * serializerOf) or makes the whole lookup return null. isInstantApp keeps its answer in
 * instantAppCache and instantAppContext, and @Synchronized keeps readers and writers of that pair
 * in step.
 */
package app.serialization2

import android.content.Context
import android.os.Binder

import app.network.ViewFinder

import com.google.android.gms.common.util.PlatformVersion

import config.Registries
import config.Registry

import connectivity.ConnectivityProvider

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.ArrayList
import java.util.Collections

import javax.inject.Provider

import kotlin.reflect.KClass

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapEntrySerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.TripleSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.serializer
import kotlinx.serialization.serializerOrNull

import markers.Symbol

import no.tv2.android.tv2no.R

import reactive.SerialCodec

import services.ServiceLocator
import services.ThrowingSupplier
import services.ValueProvider

object MissingFieldThrower : Provider<Any?> {

    @JvmStatic
    fun <T> createLazy(initializer: () -> T): Lazy<T> = lazy(initializer)

    @JvmStatic
    fun ConnectivityProvider.ConnectivityState.isDisconnectedWithValue(): Boolean {
        // Only a DisconnectedState can give true, and then only when its hidden flag is set; every
        // other state gives false.
        return if (this is ConnectivityProvider.ConnectivityState.DisconnectedState) {
            hidden
        } else {
            false
        }
    }

    /**
     * A separate array from nameAttrsCopy although both hold the same attribute, so writing into
     * one never changes the other.
     */
    @JvmField
    val nameAttrs = intArrayOf(android.R.attr.name)

    @JvmField
    var viewFinder: ViewFinder? = null

    @JvmField
    var instantAppContext: Context? = null

    /**
     * Null means no answer has been cached yet; it is only meaningful together with
     * instantAppContext.
     */
    @JvmField
    var instantAppCache: Boolean? = null

    @JvmStatic
    @Synchronized
    fun isInstantApp(context: Context): Boolean {
        val contextApp = context.applicationContext
        // The cache is used only for the very same application-context instance, compared by
        // reference; any other context forces a fresh check.
        if (instantAppCache != null && instantAppContext === contextApp) {
            return instantAppCache!!
        }
        // Cleared before the check so that, if the check throws, no stale answer is left paired
        // with the old context.
        instantAppCache = null
        // From Android O the PackageManager answers directly; older releases fall back to probing
        // for the runtime class.
        if (PlatformVersion.isAtLeastO()) {
            instantAppCache = contextApp.packageManager.isInstantApp
        } else {
            // Try and load the instant apps runtime class. If it's present
            // we're an Instant App, if not - we're not.
            try {
                context.getClassLoader().loadClass(
                    "com.google.android.instantapps.supervisor.InstantAppsRuntime"
                )
                // Found class, so must be an instant app
                instantAppCache = true
            } catch (e: ClassNotFoundException) {
                // Didn't find class, so we're not an instant app
                instantAppCache = false
            }

        }
        // The context is recorded only after the answer is set, so a cache hit always pairs a
        // value with the context it was computed for.
        instantAppContext = contextApp
        return instantAppCache!!
    }

    @JvmStatic
    fun query(type: Type): KClass<*> {
        // Strips a Type down to its raw class: for example List<out String>[] goes
        // GenericArrayType, then ParameterizedType List, then List::class. A wildcard uses its
        // first upper bound, which is Object for a super-bounded one.
        return when {
            type is KClass<*> -> type
            type is Class<*> -> type.kotlin
            type is ParameterizedType -> query(type.rawType)
            type is WildcardType -> query(type.upperBounds.first())
            type is GenericArrayType ->
                return query(type.genericComponentType)
            else -> {
                throw IllegalArgumentException(
                    "typeToken should be an instance of Class<?>, GenericArray, ParametrizedType or " +
                        "WildcardType, but actual type is $type ${type::class}"
                )
            }
        }
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun serializerForType(codec: SerialCodec, type: Type, failOnMissingTypeArgSerializer: Boolean): KSerializer<*>? {
        // With the flag true, nested lookups go through serializerOf and throw when nothing is
        // found; with it false, the first null nested lookup makes `?: return null` leave this
        // whole function with null.
        return when (type) {
            is GenericArrayType -> {
                var componentType = type.genericComponentType
                // A wildcard component is replaced by its first upper bound before lookup.
                if (componentType is WildcardType) {
                    componentType = componentType.upperBounds.first()
                }
                val elementSerializer = if (failOnMissingTypeArgSerializer)
                    serializerOf(codec, componentType)
                else serializerForType(codec, componentType, false) ?: return null

                // ArraySerializer needs the element KClass; only a parameterized component or a
                // KClass is accepted here, and anything else fails through error with
                // IllegalStateException.
                val klass = when (componentType) {
                    is ParameterizedType -> (componentType.rawType as Class<*>).kotlin
                    is KClass<*> -> componentType
                    else -> {
                        error("unsupported type in GenericArray: ${componentType::class}")
                    }
                }

                ArraySerializer(klass as KClass<Any>, elementSerializer as KSerializer<Any?>)
            }

            is Class<*> -> {
                // Primitive arrays and non-array classes are looked up as a plain class with no
                // type-argument serializers.
                if (type.isArray && !type.componentType.isPrimitive) {
                    val elementType = type.componentType
                    val serializer = if (failOnMissingTypeArgSerializer)
                        serializerOf(codec, elementType)
                    else serializerForType(codec, elementType, false) ?: return null
                    ArraySerializer(elementType.kotlin as KClass<Any>, serializer as KSerializer<Any?>)
                } else {
                    reflectiveOrContextual(codec, type.kotlin, emptyList())
                }
            }

            is ParameterizedType -> {
                val rawType = type.rawType as Class<*>
                val typeArgs = type.actualTypeArguments
                val serializers = if (failOnMissingTypeArgSerializer) {
                    typeArgs.map { serializerOf(codec, it) }
                } else {
                    typeArgs.map { serializerForType(codec, it, false) ?: return null }
                }

                when {
                    // Order matters: Set is tested before List and Collection because a Set is
                    // also a Collection, and any other Collection becomes a list. For example
                    // HashSet<String> gives SetSerializer(String), while ArrayDeque<Int> gives
                    // ListSerializer(Int).
                    Set::class.java.isAssignableFrom(rawType) -> SetSerializer(serializers[0])
                    List::class.java.isAssignableFrom(rawType) -> ListSerializer(serializers[0])
                    Collection::class.java.isAssignableFrom(rawType) -> ListSerializer(serializers[0])
                    Map::class.java.isAssignableFrom(rawType) -> MapSerializer(serializers[0], serializers[1])
                    Map.Entry::class.java.isAssignableFrom(rawType) -> MapEntrySerializer(
                        serializers[0],
                        serializers[1]
                    )

                    Pair::class.java.isAssignableFrom(rawType) -> PairSerializer(serializers[0], serializers[1])
                    Triple::class.java.isAssignableFrom(rawType) ->
                        TripleSerializer(
                            serializers[0],
                            serializers[1],
                            serializers[2]
                        )

                    else -> {
                        // The class's own generic serializer is tried first, and the codec's
                        // lookup is the fallback when that gives no KSerializer.
                        val args = serializers.map { it as KSerializer<Any?> }
                        (generatedSerializer(rawType.kotlin, args) as? KSerializer<Any?>)
                            ?: reflectiveOrContextual(codec, rawType.kotlin, args)
                    }
                }
            }

            is WildcardType -> {
                // The bound is resolved with the flag forced to true, so a missing serializer here
                // throws whatever the caller asked for.
                serializerForType(codec, type.upperBounds.first(), true)
            }

            else -> {
                // Any other Type kind, such as a type variable, is rejected.
                throw IllegalArgumentException(
                    "typeToken should be an instance of Class<?>, GenericArray, ParametrizedType or " +
                        "WildcardType, but actual type is $type ${type::class}"
                )
            }
        }
    }

    // kotlinx's serializer(Type), over the codec's lookup: throws when no serializer is found.
    private fun serializerOf(codec: SerialCodec, type: Type): KSerializer<*> =
        serializerForType(codec, type, true)
            ?: throw SerializationException("Serializer for class '${query(type).simpleName}' is not found.")

    // The serializer generated for a generic class, built for the given type arguments.
    @OptIn(ExperimentalSerializationApi::class)
    private fun generatedSerializer(kClass: KClass<*>, args: List<KSerializer<Any?>>): KSerializer<*>? =
        try {
            // The third argument marks the result as non-nullable; a SerializationException
            // becomes null so the caller can fall back to the codec.
            serializer(kClass, args, false)
        } catch (e: SerializationException) {
            null
        }

    // The class's compiled or built-in serializer, else the codec's contextual one.
    @OptIn(InternalSerializationApi::class)
    private fun reflectiveOrContextual(codec: SerialCodec, kClass: KClass<*>, args: List<KSerializer<*>>): KSerializer<*>? =
        kClass.serializerOrNull() ?: codec.getSerializer(kClass, args)

    @JvmStatic
    fun <E> singletonSet(element: E): Set<E> {

        // Collections.singleton returns an immutable one-element set.
        return Collections.singleton(element)
    }

    @JvmStatic
    fun setOfValues(vararg values: Any?): Set<Any?> {
        // toSet drops duplicates and keeps first-seen order: (1, 2, 1) gives {1, 2}.
        return if (values.size > 0) values.toSet() else emptySet()
    }

    @JvmField
    val nameAttrsCopy = intArrayOf(android.R.attr.name)

    // Every bit set in the mask but not in the seen bits stands for a missing field.
    @JvmStatic
    fun throwArrayMissingFieldException(enabledCommands: IntArray, haveCommandMask: IntArray, descriptor: SerialDescriptor) {
        // Each int covers 32 elements, so bit b of word i names element i*32+b; for example word
        // 1, bit 3 is element 35. enabledCommands must be at least as long as haveCommandMask, or
        // indexing fails.
        val missing: MutableList<String> = ArrayList<String>()
        haveCommandMask.indices.forEach { i ->
            val haveNotCommand = haveCommandMask[i] and enabledCommands[i].inv()
            if (haveNotCommand != 0) {
                (0 until 32).forEach { bitIndex ->
                    if (haveNotCommand shr bitIndex and 0x1 != 0) {
                        missing.add(descriptor.getElementName(i * 32 + bitIndex))
                    }
                }
            }
        }
        // Always throws, even when no bit was missing and the list is empty.
        throw MissingFieldException(missing, descriptor.serialName)
    }

    @JvmStatic
    fun throwMissingFieldException(enabledCommands: Int, haveCommandMask: Int, descriptor: SerialDescriptor) {
        val missing: MutableList<String> = ArrayList<String>()
        // For masks 0b1011 and 0b0001, the result is 0b1010, so the names of elements 1 and 3 are
        // reported.
        val haveNotCommand = haveCommandMask and enabledCommands.inv()
        (0 until 32).forEach { bitIndex ->
            if (haveNotCommand shr bitIndex and 0x1 != 0) {
                missing.add(descriptor.getElementName(bitIndex))
            }
        }
        throw MissingFieldException(missing, descriptor.serialName)
    }

    @JvmStatic
    fun requirePositive(value: Int, name: String): Int {
        // Zero is rejected too; the failure is an IllegalArgumentException that names the argument
        // and its value.
        require(value > 0) { "$name > 0 required but it was $value" }
        return value
    }

    // Retries with the caller's binder identity cleared when the first call is refused.
    @JvmStatic
    fun callWithClearedIdentity(supplier: ThrowingSupplier): Any? {
        return try {
            supplier.get()
        } catch (e: SecurityException) {
            // Clearing makes the retry run under this process's own identity; a second
            // SecurityException propagates to the caller.
            val identity = Binder.clearCallingIdentity()
            try {
                supplier.get()
            } finally {
                // Restored in finally so later binder calls see the original caller even when the
                // retry throws.
                Binder.restoreCallingIdentity(identity)
            }
        }
    }

    override fun get(): Any? {
        val registry: Registry = Registries.current
        // Whatever the locator's provider returns must be a ValueProvider, or the cast throws
        // ClassCastException.
        return (ServiceLocator.instance.provider.get() as ValueProvider).value()
    }

    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int {
        // min is tested before max: clamp(-3, 0, 10) gives 0 and clamp(15, 0, 10) gives 10.
        if (value < min) {
            return min
        }
        if (value > max) {
            return max
        }
        return value
    }

    // In UTF-8 a non-negative byte is a complete one-byte character.
    @JvmStatic
    fun isOneByteChar(value: Byte): Boolean {
        return value >= 0
    }

    // UTF-8 continuation bytes are 0x80..0xBF, i.e. -128..-65 as signed bytes.
    @JvmStatic
    fun isNotTrailingByte(value: Byte): Boolean {
        // Values -64 to 127 pass, which covers ASCII and UTF-8 lead bytes; only continuation bytes
        // fail.
        return value > -65
    }

    @JvmField
    val removedTaskMarker: Symbol = Symbol("REMOVED_TASK", 1)

    @JvmField
    val closedEmptyMarker: Symbol = Symbol("CLOSED_EMPTY", 1)

    @JvmField
    val conditionFalseMarker: Any = Symbol("CONDITION_FALSE", 1)

    /**
     * Unlike the other attribute arrays, this one uses an attribute from the app's own resources
     * rather than from android.R.
     */
    @JvmField
    val navHostAttrs = intArrayOf(R.attr.defaultNavHost)
}
