package app.settings;

import android.content.Context;

import java.util.Objects;

import m6.c_2;

import v7.Intrinsics;

public final class LibraryInfoFactory implements i7.a_2 {
  public final i2.a_2 module;
  public final i7.a_2<c_2> configProvider;
  public final i7.a_2<p8.a_2> jsonProvider;
  public final i7.a_2<Context> contextProvider;

  public LibraryInfoFactory(i2.a_2 module,
      i7.a_2<c_2> configProvider,
      i7.a_2<p8.a_2> jsonProvider, i7.a_2<Context> contextProvider) {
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
    Intrinsics.e(config, "config");
    Intrinsics.e(serialization, "json");
    Intrinsics.e(context, "context");
    return new SettingsStore(config, serialization, context);
  }

}
