package component;

import app.update.UpdateHandler;

import inject.ValueProvider;

import java.util.Objects;

public final class ConfigServiceProvider implements ValueProvider {
  public final AppComponent component;

  public ConfigServiceProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    // Each get() calls createUpdateHandler(), so every call yields a new UpdateHandler. A
    // null result fails with NullPointerException.
    UpdateHandler configService = component.createUpdateHandler();
    Objects.requireNonNull(
        configService,
        "Cannot return null from a non-@Nullable component method");
    return configService;
  }
}
