/*
 * Builds the app's TV preferences for the injection graph. Each get draws the context and JSON
 * instance from the providers at call time.
 */
package preferences;

import android.content.Context;

import app.prefs.TvPreferences;

import device.AndroidModule;

import java.util.Objects;

import inject.ValueProvider;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

/** Provides the app's preferences over the context and JSON of its providers. */
public final class SettingsProvider implements ValueProvider<TvPreferences> {
  public final AndroidModule module;
  public final Provider<Context> contextProvider;
  public final Provider<Json> jsonProvider;

  public SettingsProvider(AndroidModule module, Provider<Context> contextProvider, Provider<Json> jsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public TvPreferences get() {
    // A null module makes get throw NullPointerException before either provider is asked.
    Objects.requireNonNull(module);
    // Each call builds a new preferences object rather than reusing an earlier one.
    return new TvPreferences(contextProvider.get(), jsonProvider.get());
  }
}
