package app.version;

import appconfig.AppConfig;

import appmodule.AppModule;

import component.ApplicationModule;

import java.util.Objects;

import inject.ValueProvider;

import javax.inject.Provider;

import serializers.BuiltinSerializers;

/**
 * Selects by switchId which binding get() builds: 0 the version info, 1 the application context,
 * any other id the app configuration.
 */
public final class SwitchProvider implements ValueProvider {
  public final int switchId;

  public final Object module;

  public SwitchProvider(Object module, int index) {
    switchId = index;
    this.module = module;
  }

  /**
   * Only checks the module is non-null; the version info is built without it.
   */
  public static VersionInfo create(AppModule module) {
    Objects.requireNonNull(module);
    return new VersionInfo();
  }

  @Override
  public Object get() {
    switch (switchId) {
      case 0:
        return create((AppModule) module);
      case 1:
        // Id 1 reads the application the module holds rather than building a new object.
        return ((ApplicationModule) module).application;
      default:
        Objects.requireNonNull((BuiltinSerializers) module);
        return new AppConfig();
    }
  }
}
