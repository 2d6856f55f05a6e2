/*
 * Chooses one of four bindings by a fixed switchId and builds it from the module object given at
 * construction. These are a validated Json instance, a new ProvidedService, the
 * FirebasePerformance singleton, or a listener read from a PlaybackNotifier. Each branch casts the
 * module to the type it expects, so a mismatched id and module pair fails with ClassCastException
 * on get.
 */
package app.di;

import logging.ViewFinder;

import java.util.Objects;

import org.threeten.bp.LocalDate;
import org.threeten.bp.OffsetDateTime;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonKt;
import kotlinx.serialization.modules.SerializersModule;
import kotlinx.serialization.modules.SerializersModuleBuilder;

import app.factory.FactoryModule;
import app.provided.ProvidedService;
import app.serialization.LocalDateSerializer;
import app.serialization.OffsetDateTimeSerializer;
import com.google.firebase.perf.FirebasePerformance;
import app.singleton.SingletonModule;

import playback.PlaybackListener;
import playback.PlaybackNotifier;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

public final class MultiProviderFactory implements inject.ValueProvider {
  /**
   * Set once in the constructor; it selects the switch branch on every get call.
   */
  public final int switchId;

  /**
   * Typed as Object because each branch casts it to its own module type.
   */
  public final Object module;

  public MultiProviderFactory(Object provider, int index) {
    switchId = index;
    module = provider;
  }

  @Override
  public Object get() {
    switch (switchId) {
      case 0: {
        ViewFinder owner = (ViewFinder) module;
        Objects.requireNonNull(owner);
        SerializersModuleBuilder builder = new SerializersModuleBuilder();
        // Registers contextual serializers, so OffsetDateTime and LocalDate values resolved
        // contextually use these app serializers.
        builder.contextual(Reflection.getOrCreateKotlinClass(OffsetDateTime.class), OffsetDateTimeSerializer.INSTANCE);
        builder.contextual(Reflection.getOrCreateKotlinClass(LocalDate.class), LocalDateSerializer.INSTANCE);
        SerializersModule module = builder.build();
        // The same block is applied twice: first to a scratch JsonBuilder for the checks below,
        // then by JsonKt.Json. It must therefore give identical settings both times.
        JsonConfigBlock block = new JsonConfigBlock(module);
        Json.Default from = Json.Default;
        Intrinsics.checkNotNullParameter(from, "from");
        JsonBuilder jsonBuilder = new JsonBuilder(from);
        block.invoke(jsonBuilder);
        boolean useArrayPolymorphism = jsonBuilder.getUseArrayPolymorphism();
        // With array polymorphism on, only the default discriminator "type" passes; for example,
        // "kind" throws.
        if (useArrayPolymorphism) {
          String classDiscriminator = jsonBuilder.getClassDiscriminator();
          boolean discriminatorHasDefault = Intrinsics.areEqual(classDiscriminator, "type");
          if (!discriminatorHasDefault) {
            throw new IllegalArgumentException("Class discriminator should not be specified when array polymorphism is specified".toString());
          }
        }
        boolean prettyPrint = jsonBuilder.getPrettyPrint();
        if (prettyPrint) {
          // An indent equal to the four-space default skips the character scan.
          boolean forceCustomIndent = Intrinsics.areEqual(jsonBuilder.getPrettyPrintIndent(), "    ");
          if (!forceCustomIndent) {
            String str = jsonBuilder.getPrettyPrintIndent();
            // An empty indent never enters the character check and leaves flag true, so it passes.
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
              // Space, tab, carriage return and newline count as whitespace. For example, "\t\t"
              // passes, while " x" stops at 'x', sets flag false and throws below.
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
              throw new IllegalArgumentException(Intrinsics.stringPlus("Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had ", jsonBuilder.getPrettyPrintIndent()).toString());
            }
          }
        } else {
          // With pretty printing off, any indent other than the four-space default throws, even
          // one made only of whitespace.
          boolean forceCustomIndent = Intrinsics.areEqual(jsonBuilder.getPrettyPrintIndent(), "    ");
          if (!forceCustomIndent) {
            throw new IllegalArgumentException("Indent should not be specified when default printing mode is used".toString());
          }
        }
        // The Json is built from the same block only after both checks pass.
        return JsonKt.Json(from, block);
      }
      case 1: {
        FactoryModule owner = (FactoryModule) module;
        Objects.requireNonNull(owner);
        // A new instance is made on every call; nothing is cached here.
        return new ProvidedService();
      }
      case 2: {
        SingletonModule owner = (SingletonModule) module;
        Objects.requireNonNull(owner);
        // getInstance returns the shared process-wide instance, so repeated calls give the same
        // object.
        FirebasePerformance instance = FirebasePerformance.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
        return instance;
      }
      default: {
        // Any switchId other than 0 to 2 lands here, including negative values, and the module
        // must be a PlaybackNotifier.
        PlaybackNotifier owner = (PlaybackNotifier) module;
        PlaybackListener nullable = owner.listener;
        // A null listener fails with this message instead of being handed to consumers.
        Objects.requireNonNull(nullable, "Cannot return null from a non-@Nullable @Provides method");
        return nullable;
      }
    }
  }
}
