package app.di;

import androidx.emoji2.text.m_2;

import java.util.Objects;

import org.threeten.bp.LocalDate;
import org.threeten.bp.OffsetDateTime;

import app.serialization.k_2;

import app.factory.FactoryModule;
import app.provided.ProvidedService;
import app.serialization.LocalDateSerializer;
import app.serialization.OffsetDateTimeSerializer;
import app.shared.SharedInstance;
import app.singleton.SingletonModule;

import playback.PlaybackListener;
import playback.PlaybackNotifier;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import javax.inject.Provider;

/**
 * One factory class serves several bindings; switchId picks which object get() builds, and module
 * is cast to the owner type for that id.
 */
public final class MultiProviderFactory implements Provider {
  public final int switchId;

  public final Object module;

  public MultiProviderFactory(Object provider, int index) {
    switchId = index;
    module = provider;
  }

  @Override
  public Object get() {
    switch (switchId) {
      case 0: {
        m_2 owner = (m_2) module;
        Objects.requireNonNull(owner);
        r8.d_2 builder = new r8.d_2();
        // Both date types must be registered in the serializers module before it is built, since
        // the module is created from the builder's fields at that moment.
        builder.b(Reflection.getOrCreateKotlinClass(OffsetDateTime.class), OffsetDateTimeSerializer.INSTANCE);
        builder.b(Reflection.getOrCreateKotlinClass(LocalDate.class), LocalDateSerializer.INSTANCE);
        r8.b_2 module = new r8.b_2(builder.a, builder.b, builder.c, builder.d, builder.e);
        JsonConfigBlock block = new JsonConfigBlock(module);
        p8.a_2.a_3 from = p8.a_2.d;
        Intrinsics.checkNotNullParameter(from, "from");
        p8.d_2 jsonBuilder = new p8.d_2(from);
        block.invoke(jsonBuilder);
        boolean useArrayPolymorphism = jsonBuilder.i;
        // Array polymorphism is rejected unless the class discriminator is still "type".
        if (useArrayPolymorphism) {
          String str = jsonBuilder.j;
          boolean discriminatorHasDefault = Intrinsics.areEqual(str, "type");
          if (!discriminatorHasDefault) {
            throw new IllegalArgumentException("Class discriminator should not be specified when array polymorphism is specified".toString());
          }
        }
        boolean prettyPrint = jsonBuilder.f;
        if (prettyPrint) {
          // An indent of exactly four spaces skips the character scan.
          boolean forceCustomIndent = Intrinsics.areEqual(jsonBuilder.g, "    ");
          if (!forceCustomIndent) {
            String str = jsonBuilder.g;
            int i = 0;
            int length = str.length();
            boolean flag;

            // The indent may only consist of whitespace characters
            while (true) {
              if (i >= length) {
                flag = true;
                break;
              }
              char c = str.charAt(i);
              i++;

              boolean isWhitespace;
              // Space, tab, carriage return and newline count as whitespace; the first other
              // character stops the scan.
              if (c != ' ' && c != '\t' && c != '\r') {
                if (c == '\n') {
                  isWhitespace = true;
                } else {
                  isWhitespace = false;
                }
              } else {
                isWhitespace = true;
              }
              if (isWhitespace) {
                continue;
              }
              flag = false;
              break;
            }
            if (!flag) {
              throw new IllegalArgumentException(Intrinsics.stringPlus("Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had ", jsonBuilder.g).toString());
            }
          }
        } else {
          // With pretty printing off, any indent other than four spaces is an error.
          boolean forceCustomIndent = Intrinsics.areEqual(jsonBuilder.g, "    ");
          if (!forceCustomIndent) {
            throw new IllegalArgumentException("Indent should not be specified when default printing mode is used".toString());
          }
        }
        // The configuration is assembled from the builder only after both checks pass.
        p8.f_2 config = new p8.f_2(jsonBuilder.a, jsonBuilder.c, jsonBuilder.d, jsonBuilder.e, jsonBuilder.f, jsonBuilder.b, jsonBuilder.g, jsonBuilder.h, jsonBuilder.i, jsonBuilder.j, jsonBuilder.k, jsonBuilder.l);
        return new k_2(config, jsonBuilder.m);
      }
      case 1: {
        FactoryModule owner = (FactoryModule) module;
        Objects.requireNonNull(owner);
        return new ProvidedService();
      }
      case 2: {
        SingletonModule owner = (SingletonModule) module;
        Objects.requireNonNull(owner);
        SharedInstance instance = SharedInstance.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
        return instance;
      }
      default: {
        // Every switchId not handled above, not only 3, lands here and reads the notifier's
        // listener.
        PlaybackNotifier owner = (PlaybackNotifier) module;
        PlaybackListener nullable = owner.listener;
        // A null listener throws instead of being handed to dependents.
        Objects.requireNonNull(nullable, "Cannot return null from a non-@Nullable @Provides method");
        return nullable;
      }
    }
  }
}
