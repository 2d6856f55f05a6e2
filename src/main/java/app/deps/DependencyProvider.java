/*
 * Builds a new binding on each get(), chosen by switchId: the analytics tracker over Firebase
 * Analytics, the performance repository over Firebase Performance, or the remote config, each
 * taking the one dependency's value where its case needs it.
 */
package app.deps;

import app.analytics.AnalyticsModule;
import app.analytics.AnalyticsTracker;
import app.serialization2.MissingFieldThrower;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Objects;

import inject.ValueProvider;

import javax.inject.Provider;

import monitoring.TcModule;

import no.tv2.android.tv2no.R;

import performance.PerformanceRepository;

/**
 * Selects by switchId which binding get() builds from its one dependency: 2 the analytics tracker,
 * 3 the performance repository, any other id the remote config with its XML defaults.
 */
public final class DependencyProvider implements ValueProvider {
  /**
   * Set at construction; 2 and 3 pick their cases, and any other value picks the remote config.
   */
  public final int switchId;

  public final Object module;

  public final Provider dependency;

  public DependencyProvider(Object module, Provider dependency, int index) {
    switchId = index;
    this.module = module;
    this.dependency = dependency;
  }

  @Override
  public Object get() {
    switch (switchId) {
      case 2:
        // The module is only checked for null; a module of another type throws ClassCastException.
        Objects.requireNonNull((AnalyticsModule) module);
        return new AnalyticsTracker((FirebaseAnalytics) dependency.get());
      case 3:
        Objects.requireNonNull((TcModule) module);
        return new PerformanceRepository((FirebasePerformance) dependency.get());
      default:
        Objects.requireNonNull((MissingFieldThrower) module);
        // The default case ignores dependency and takes the shared remote config instance, so each
        // get() sets its defaults from the XML again, asynchronously.
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaultsAsync(R.xml.default_remote_config);
        return remoteConfig;
    }
  }
}
