package reactive;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import codec.ElementDecoder;
import codec.ElementEncoder;

import components.ComponentLookup;

import config.Options;

import formats.StreamDecoder;
import formats.StreamEncoder;

import java.util.List;
import java.util.Set;

import kotlin.reflect.KClass;

import kotlinsupport.ConstructorMarker;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import lists.EmptyLists;

import providers.ValueProvider;

import serializers.ValueDeserializer;
import serializers.ValueSerializer;

import transitions.TransitionScene;
import transitions.ViewState;

/**
 * One base for decoding, encoding and component lookup; most hooks are abstract and the element
 * methods ignore descriptor and index, delegating to the single-value reads and writes.
 */
public abstract class SerialCodec implements Decoder, ElementDecoder, Encoder, ElementEncoder, ComponentLookup {
    public SerialCodec() {
    }

    public SerialCodec(ConstructorMarker marker) {
    }

    // Default-argument bridge: bit 2 of the mask selects the empty list
    public static KSerializer getSerializer$default(SerialCodec codec, KClass kClass, List list, int mask, Object unused) {
        // The list argument is ignored: bit 2 set passes the shared empty list, otherwise null is
        // passed.
        return codec.getSerializer(kClass, (mask & 2) != 0 ? EmptyLists.EMPTY : null);
    }

    @Override
    public abstract void B(byte value);

    @Override
    public boolean C() {
        return false;
    }

    @Override
    public abstract void D(ValueSerializer serializer, Object value);

    @Override
    public abstract void E(boolean value);

    @Override
    public abstract void K(int value);

    @Override
    public abstract void O(float value);

    @Override
    public abstract int Q();

    @Override
    public abstract byte X();

    @Override
    public abstract Object a0(ValueDeserializer deserializer);

    @Override
    public ElementEncoder beginStructure(SerialDescriptor serialDescriptor, int index) {
        // The index argument is dropped; only the descriptor reaches b_5.
        return b_5(serialDescriptor);
    }

    public String currentPath() {
        return null;
    }

    public String currentTagOrNull() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    @Override
    public byte decodeByteElement(SerialDescriptor serialDescriptor, int index) {
        return X();
    }

    @Override
    public char decodeCharElement(SerialDescriptor serialDescriptor, int index) {
        return t();
    }

    @Override
    public double decodeDoubleElement(SerialDescriptor serialDescriptor, int index) {
        return r0();
    }

    @Override
    public int decodeElementIndex(SerialDescriptor serialDescriptor) {
        // Always -1 here, so a caller looping on element indices stops at once unless a subclass
        // overrides this.
        return -1;
    }

    @Override
    public float decodeFloatElement(SerialDescriptor serialDescriptor, int index) {
        return j0();
    }

    @Override
    public int decodeIntElement(SerialDescriptor serialDescriptor, int index) {
        return Q();
    }

    @Override
    public long decodeLongElement(SerialDescriptor serialDescriptor, int index) {
        // Casts this to StreamDecoder, so calling it on any other subclass throws
        // ClassCastException.
        return ((StreamDecoder) this).reader.readLong();
    }

    @Override
    public Object decodeNullableSerializableElement(SerialDescriptor serialDescriptor, int index, ValueDeserializer deserializer, Object previousValue) {
        return a0(deserializer);
    }

    @Override
    public Object decodeSerializableElement(SerialDescriptor serialDescriptor, int index, ValueDeserializer deserializer, Object previousValue) {
        // Decodes only when the descriptor's f() or this decoder's r() is true; otherwise null is
        // returned without reading anything.
        if (deserializer.getDescriptor().f() || r()) {
            return a0(deserializer);
        }
        return null;
    }

    @Override
    public short decodeShortElement(SerialDescriptor serialDescriptor, int index) {
        return g0();
    }

    @Override
    public String decodeStringElement(SerialDescriptor serialDescriptor, int index) {
        return h0();
    }

    @Override
    public boolean decodeBooleanElement(SerialDescriptor serialDescriptor, int index) {
        return o();
    }

    @Override
    public void encodeBooleanElement(SerialDescriptor serialDescriptor, int index, boolean value) {
        // The boolean result is discarded, so every element encoder writes its value whichever way
        // it returns.
        shouldEncodeElement(serialDescriptor, index);
        E(value);
    }

    @Override
    public void encodeByteElement(SerialDescriptor serialDescriptor, int index, byte value) {
        shouldEncodeElement(serialDescriptor, index);
        B(value);
    }

    @Override
    public void encodeCharElement(SerialDescriptor serialDescriptor, int index, char value) {
        // Chars are written as one-character strings, and the cast makes this StreamEncoder-only.
        shouldEncodeElement(serialDescriptor, index);
        ((StreamEncoder) this).o0(String.valueOf(value));
    }

    @Override
    public void encodeDoubleElement(SerialDescriptor serialDescriptor, int index, double value) {
        shouldEncodeElement(serialDescriptor, index);
        v(value);
    }

    @Override
    public void encodeIntElement(SerialDescriptor serialDescriptor, int index, int value) {
        shouldEncodeElement(serialDescriptor, index);
        K(value);
    }

    @Override
    public void encodeLongElement(SerialDescriptor serialDescriptor, int index, long value) {
        shouldEncodeElement(serialDescriptor, index);
        StreamEncoder encoder = (StreamEncoder) this;
        // With writeLongAsString set the long goes out through the string path; otherwise raw to
        // the writer. Both paths need a StreamEncoder.
        if (encoder.writeLongAsString) {
            encoder.o0(String.valueOf(value));
        } else {
            encoder.output.writer.writeLong(value);
        }
    }

    @Override
    public void encodeNullableSerializableElement(SerialDescriptor serialDescriptor, int index, ValueSerializer serializer, Object value) {
        shouldEncodeElement(serialDescriptor, index);
        D(serializer, value);
    }

    @Override
    public void encodeShortElement(SerialDescriptor serialDescriptor, int index, short value) {
        shouldEncodeElement(serialDescriptor, index);
        w(value);
    }

    @Override
    public void encodeStringElement(SerialDescriptor serialDescriptor, int index, String str) {
        shouldEncodeElement(serialDescriptor, index);
        o0(str);
    }

    @Override
    public void encodeFloatElement(SerialDescriptor serialDescriptor, int index, float value) {
        shouldEncodeElement(serialDescriptor, index);
        O(value);
    }

    @Override
    public void f0() {
    }

    @Override
    public Object get(Class cls) {
        // A missing provider yields null instead of throwing.
        ValueProvider provider = getProvider(cls);
        if (provider == null) {
            return null;
        }
        return provider.get();
    }

    @Override
    public abstract short g0();

    @Override
    public abstract String h0();

    @Override
    public abstract float j0();

    @Override
    public abstract boolean o();

    @Override
    public abstract void o0(String str);

    @Override
    public abstract boolean r();

    @Override
    public abstract double r0();

    @Override
    public Set setOf(Class cls) {
        // Unlike get, there is no null check on the set provider.
        return (Set) getSetProvider(cls).get();
    }

    @Override
    public abstract char t();

    @Override
    public abstract void v(double value);

    @Override
    public abstract void w(short value);

    public abstract KSerializer getSerializer(KClass kClass, List list);

    public abstract ValueDeserializer findDeserializer(KClass kClass, String name);

    public abstract ValueSerializer findSerializer(KClass kClass, Object value);

    public abstract String[] getPropertyNames();

    public abstract long getStartDelay(ViewGroup sceneRoot, TransitionScene scene, ViewState startState, ViewState endState);

    public abstract boolean isAvailable();

    public abstract View findView(int id);

    public abstract void applyState(int state);

    public abstract void applyTypeface(Typeface typeface, boolean bold);

    public abstract boolean isSupported();

    public abstract void captureValues(ViewState state);

    public abstract List filterList(List items, String key);

    public abstract void configure(Options options);

    public abstract boolean shouldEncodeElement(SerialDescriptor serialDescriptor, int index);
}
