/*
 * Calls the component's getSettingsStore on every get() and throws NullPointerException if the
 * result is null.
 */
package component;

import app.settings.SettingsStore;

import inject.ValueProvider;

import java.util.Objects;

public final class RemoteConfigProvider implements ValueProvider {
  public final AppComponent component;

  public RemoteConfigProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    SettingsStore remoteConfig = component.getSettingsStore();
    Objects.requireNonNull(
        remoteConfig,
        "Cannot return null from a non-@Nullable component method");
    return remoteConfig;
  }
}
