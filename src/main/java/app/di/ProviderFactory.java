package app.di;

import android.content.Context;

import app.navigation.NavigationModule;
import app.serialization2.MissingFieldThrower;

import connectivity.ConnectivityProvider;

import java.util.Objects;

import inject.ValueProvider;

import javax.inject.Provider;

/**
 * Selects by switchId which binding get() builds from its one dependency: 2 the connectivity
 * provider, any other id the remote config that the settings store reads.
 */
public final class ProviderFactory implements ValueProvider {
  public final int switchId;

  public final Object module;

  public final Provider dependency;

  public ProviderFactory(Object module, Provider dependency, int index) {
    switchId = index;
    this.module = module;
    this.dependency = dependency;
  }

  @Override
  public Object get() {
    // Id 2 builds a new connectivity provider on each get().
    if (switchId == 2) {
      Objects.requireNonNull((NavigationModule) module);
      return new ConnectivityProvider((Context) dependency.get());
    }
    // Every other id hands back the dependency's value unchanged; the module is only null-checked.
    Objects.requireNonNull((MissingFieldThrower) module);
    return dependency.get();
  }
}
