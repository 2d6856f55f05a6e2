/*
 * Creates the settings store from injected providers: each get call pulls a fresh remote config,
 * Json instance and Context, checks them for null, and returns a new SettingsStore.
 */
package app.settings;

import android.content.Context;

import java.util.Objects;

import app.serialization2.MissingFieldThrower;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlinx.serialization.json.Json;

import kotlin.jvm.internal.Intrinsics;

public final class LibraryInfoFactory implements inject.ValueProvider {
  public final MissingFieldThrower module;
  public final javax.inject.Provider<FirebaseRemoteConfig> configProvider;
  public final javax.inject.Provider<Json> jsonProvider;
  public final javax.inject.Provider<Context> contextProvider;

  public LibraryInfoFactory(MissingFieldThrower module,
      javax.inject.Provider<FirebaseRemoteConfig> configProvider,
      javax.inject.Provider<Json> jsonProvider, javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.jsonProvider = jsonProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    // The module is only checked for null and is not passed to the store.
    MissingFieldThrower instance = module;
    // All three providers are called before any check, so each one runs even if an earlier value
    // turns out to be null.
    FirebaseRemoteConfig config = configProvider.get();
    Json serialization = jsonProvider.get();
    Context context = contextProvider.get();
    Objects.requireNonNull(instance);
    // A null value fails here with an exception naming config, json or context, before any store
    // is built.
    Intrinsics.checkNotNullParameter(config, "config");
    Intrinsics.checkNotNullParameter(serialization, "json");
    Intrinsics.checkNotNullParameter(context, "context");
    // Nothing is cached, so two get calls give two separate stores.
    return new SettingsStore(config, serialization, context);
  }

}
