/*
 * Returns one of three values, chosen by providerId: id 0 reads the Application from an
 * ApplicationModule, id 1 creates a new CoroutineDispatchers, and any other id returns
 * Json.Default. Each branch casts module to the type it expects, so pairing an id with the wrong
 * module throws ClassCastException.
 */
package component;

import android.app.Application;

import kotlinx.serialization.json.Json;
import coroutines.CoroutineDispatchers;
import inject.ValueProvider;
import logging.ViewFinder;
import services.ServiceModule;

import java.util.Objects;

/**
 * Provides instances for internal component classes.
 */
public final class ComponentProvider implements ValueProvider {
  public final Object module;
  /**
   * Any id other than 0 or 1 falls to the default branch; for example, id 2, used for the Json
   * provider, does.
   */
  public final int providerId;

  public ComponentProvider(Object module, int providerId) {
    this.providerId = providerId;
    this.module = module;
  }

  @Override
  public Object get() {
    switch (providerId) {
      case 0:
        {
          Application providePlaybackAssembly = ((ApplicationModule) module).application;
          Objects.requireNonNull(
              providePlaybackAssembly,
              "Cannot return null from a non-@Nullable @Provides method");
          return providePlaybackAssembly;
        }
      case 1:
        {
          Objects.requireNonNull((ServiceModule) module);
          return new CoroutineDispatchers();
        }
      default:
        {
          Objects.requireNonNull((ViewFinder) module);
          Json.Default provideJsonConfig = Json.Default;
          Objects.requireNonNull(
              provideJsonConfig,
              "Cannot return null from a non-@Nullable @Provides method");
          return provideJsonConfig;
        }
    }
  }
}
