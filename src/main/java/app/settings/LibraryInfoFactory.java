package app.settings;

import android.content.Context;

import java.util.Objects;

import m6.c_2;

import kotlin.jvm.internal.Intrinsics;
import javax.inject.Provider;

public final class LibraryInfoFactory implements Provider {
  public final i2.a_2 module;
  public final Provider<c_2> configProvider;
  public final Provider<p8.a_2> jsonProvider;
  public final Provider<Context> contextProvider;

  public LibraryInfoFactory(i2.a_2 module,
      Provider<c_2> configProvider,
      Provider<p8.a_2> jsonProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.jsonProvider = jsonProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    // Every call pulls fresh values from all three providers and returns a new SettingsStore.
    i2.a_2 instance = module;
    c_2 config = configProvider.get();
    p8.a_2 serialization = jsonProvider.get();
    Context context = contextProvider.get();
    // Module is only null-checked and is never passed on. The providers have already been called
    // before any check runs.
    Objects.requireNonNull(instance);
    Intrinsics.checkNotNullParameter(config, "config");
    Intrinsics.checkNotNullParameter(serialization, "json");
    Intrinsics.checkNotNullParameter(context, "context");
    return new SettingsStore(config, serialization, context);
  }

}
