/*
 * Abstract base that acts at once as a kotlinx.serialization Decoder, CompositeDecoder, Encoder
 * and CompositeEncoder, and as a Firebase ComponentContainer. The element-level methods bridge the
 * composite interfaces to the plain ones. Each decode element call ignores its descriptor and
 * index and reads the next value with the matching plain decoder. Each encode element call runs
 * shouldEncodeElement before the matching plain write. beginStructure returns another SerialCodec,
 * so one subclass type covers both directions of nested structures, while subclasses supply every
 * primitive read and write, the provider lookups behind get and setOf, and a further set of
 * abstract hooks.
 */
package reactive;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import com.google.firebase.components.ComponentContainer;

import config.Options;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.KClass;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public abstract class SerialCodec implements Decoder, CompositeDecoder, Encoder, CompositeEncoder, ComponentContainer {
    public SerialCodec() {
    }

    /**
     * The Kotlin default-constructor marker is ignored, so this behaves exactly like the
     * no-argument constructor.
     */
    public SerialCodec(DefaultConstructorMarker marker) {
    }

    // Default-argument bridge: bit 2 of the mask selects the empty list
    public static KSerializer getSerializer$default(SerialCodec codec, KClass kClass, List list, int mask, Object unused) {
        // With mask 3, (3 & 2) is 2 and getSerializer receives an empty list; with mask 1 the test
        // gives 0 and it receives null.
        return codec.getSerializer(kClass, (mask & 2) != 0 ? CollectionsKt.emptyList() : null);
    }

    @Override
    public abstract void encodeByte(byte value);

    @Override
    public boolean decodeSequentially() {
        // False makes generated serializers loop on decodeElementIndex instead of decoding
        // elements in declared order.
        return false;
    }

    @Override
    public abstract void encodeNullableSerializableValue(SerializationStrategy serializer, Object value);

    @Override
    public abstract void encodeBoolean(boolean value);

    @Override
    public abstract void encodeInt(int value);

    @Override
    public abstract void encodeFloat(float value);

    @Override
    public abstract int decodeInt();

    @Override
    public abstract byte decodeByte();

    @Override
    public abstract Object decodeSerializableValue(DeserializationStrategy deserializer);

    @Override
    public CompositeEncoder beginCollection(SerialDescriptor serialDescriptor, int index) {
        // The index argument is dropped; only the descriptor reaches beginStructure.
        return beginStructure(serialDescriptor);
    }

    // One structure codec serves both the decoding and the encoding side.
    @Override
    public abstract SerialCodec beginStructure(SerialDescriptor serialDescriptor);

    /**
     * This and the next two accessors return null in the base class; a subclass overrides them to
     * report a path, tag or description.
     */
    public String currentPath() {
        return null;
    }

    public String currentTagOrNull() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    /**
     * Like every decode element method here, the descriptor and index are ignored and the next
     * plain value is read, so elements must be requested in the order they appear in the input.
     */
    @Override
    public byte decodeByteElement(SerialDescriptor serialDescriptor, int index) {
        return decodeByte();
    }

    @Override
    public char decodeCharElement(SerialDescriptor serialDescriptor, int index) {
        return decodeChar();
    }

    @Override
    public double decodeDoubleElement(SerialDescriptor serialDescriptor, int index) {
        return decodeDouble();
    }

    /**
     * -1 is CompositeDecoder.DECODE_DONE, so a caller looping on this default stops at once and
     * decodes no elements unless a subclass overrides it.
     */
    @Override
    public int decodeElementIndex(SerialDescriptor serialDescriptor) {
        return -1;
    }

    @Override
    public float decodeFloatElement(SerialDescriptor serialDescriptor, int index) {
        return decodeFloat();
    }

    @Override
    public int decodeIntElement(SerialDescriptor serialDescriptor, int index) {
        return decodeInt();
    }

    @Override
    public long decodeLongElement(SerialDescriptor serialDescriptor, int index) {
        return decodeLong();
    }

    /**
     * Unlike decodeSerializableElement below, this reads straight away without calling
     * decodeNotNullMark.
     */
    @Override
    public Object decodeNullableSerializableElement(SerialDescriptor serialDescriptor, int index, DeserializationStrategy deserializer, Object previousValue) {
        return decodeSerializableValue(deserializer);
    }

    @Override
    public Object decodeSerializableElement(SerialDescriptor serialDescriptor, int index, DeserializationStrategy deserializer, Object previousValue) {
        // Decodes only when the descriptor is nullable or this decoder's decodeNotNullMark() is
        // true; otherwise null is returned without reading anything.
        if (deserializer.getDescriptor().isNullable() || decodeNotNullMark()) {
            return decodeSerializableValue(deserializer);
        }
        return null;
    }

    @Override
    public short decodeShortElement(SerialDescriptor serialDescriptor, int index) {
        return decodeShort();
    }

    @Override
    public String decodeStringElement(SerialDescriptor serialDescriptor, int index) {
        return decodeString();
    }

    @Override
    public boolean decodeBooleanElement(SerialDescriptor serialDescriptor, int index) {
        return decodeBoolean();
    }

    /**
     * Each encode element method calls shouldEncodeElement first, then writes the value with the
     * matching plain encoder whatever that call returned.
     */
    @Override
    public void encodeBooleanElement(SerialDescriptor serialDescriptor, int index, boolean value) {
        shouldEncodeElement(serialDescriptor, index);
        encodeBoolean(value);
    }

    @Override
    public void encodeByteElement(SerialDescriptor serialDescriptor, int index, byte value) {
        shouldEncodeElement(serialDescriptor, index);
        encodeByte(value);
    }

    @Override
    public void encodeCharElement(SerialDescriptor serialDescriptor, int index, char value) {
        // Chars are written as one-character strings.
        shouldEncodeElement(serialDescriptor, index);
        encodeString(String.valueOf(value));
    }

    @Override
    public void encodeDoubleElement(SerialDescriptor serialDescriptor, int index, double value) {
        shouldEncodeElement(serialDescriptor, index);
        encodeDouble(value);
    }

    @Override
    public void encodeIntElement(SerialDescriptor serialDescriptor, int index, int value) {
        shouldEncodeElement(serialDescriptor, index);
        encodeInt(value);
    }

    @Override
    public void encodeLongElement(SerialDescriptor serialDescriptor, int index, long value) {
        shouldEncodeElement(serialDescriptor, index);
        encodeLong(value);
    }

    /**
     * A null value is passed straight through to encodeNullableSerializableValue, which the
     * subclass implements and which must accept null.
     */
    @Override
    public void encodeNullableSerializableElement(SerialDescriptor serialDescriptor, int index, SerializationStrategy serializer, Object value) {
        shouldEncodeElement(serialDescriptor, index);
        encodeNullableSerializableValue(serializer, value);
    }

    @Override
    public void encodeShortElement(SerialDescriptor serialDescriptor, int index, short value) {
        shouldEncodeElement(serialDescriptor, index);
        encodeShort(value);
    }

    @Override
    public void encodeStringElement(SerialDescriptor serialDescriptor, int index, String str) {
        shouldEncodeElement(serialDescriptor, index);
        encodeString(str);
    }

    @Override
    public void encodeFloatElement(SerialDescriptor serialDescriptor, int index, float value) {
        shouldEncodeElement(serialDescriptor, index);
        encodeFloat(value);
    }

    /**
     * Writes nothing here, so a not-null mark adds no output unless a subclass overrides it.
     */
    @Override
    public void encodeNotNullMark() {
    }

    /**
     * When getProvider gives null for cls, null is returned instead of an exception; otherwise the
     * provider's current value is returned on each call.
     */
    @Override
    public Object get(Class cls) {
        Provider provider = getProvider(cls);
        if (provider == null) {
            return null;
        }
        return provider.get();
    }

    @Override
    public abstract short decodeShort();

    @Override
    public abstract String decodeString();

    @Override
    public abstract float decodeFloat();

    @Override
    public abstract boolean decodeBoolean();

    @Override
    public abstract void encodeString(String str);

    @Override
    public abstract boolean decodeNotNullMark();

    @Override
    public abstract double decodeDouble();

    /**
     * Unlike get, the result of getSetProvider is dereferenced without a null check and its value
     * is cast to Set.
     */
    @Override
    public Set setOf(Class cls) {
        return (Set) getSetProvider(cls).get();
    }

    @Override
    public abstract char decodeChar();

    @Override
    public abstract void encodeDouble(double value);

    @Override
    public abstract void encodeShort(short value);

    /**
     * getSerializer$default calls this with either an empty list or null as the second argument.
     */
    public abstract KSerializer getSerializer(KClass kClass, List list);

    public abstract DeserializationStrategy findDeserializer(KClass kClass, String name);

    public abstract SerializationStrategy findSerializer(KClass kClass, Object value);

    public abstract String[] getPropertyNames();

    public abstract long getStartDelay(ViewGroup sceneRoot, Transition scene, TransitionValues startState, TransitionValues endState);

    public abstract boolean isAvailable();

    public abstract View findView(int id);

    public abstract void applyState(int state);

    public abstract void applyTypeface(Typeface typeface, boolean bold);

    public abstract boolean isSupported();

    public abstract void captureValues(TransitionValues state);

    public abstract List filterList(List items, String key);

    public abstract void configure(Options options);

    /**
     * Called by each encode element method above before its write, with the same descriptor and
     * index.
     */
    public abstract boolean shouldEncodeElement(SerialDescriptor serialDescriptor, int index);
}
