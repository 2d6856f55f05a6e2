/*
 * Builds the app's AppGraph. It sets up a ServiceRegistry seeded with a settings factory and a
 * Firebase-backed analytics sink, then runs library initializers in dependency order. get() takes
 * the Application, FirebaseAnalytics and CoroutineDispatchers from the three injected providers
 * and creates a ServiceContainer from the registry's application and config. It registers each
 * registry service with the container's ServiceManager, then collects, visits and sorts the
 * initializers and calls init and finish on each. The first run also installs a PluginRegistry
 * singleton, and every run ends by returning the container's AppGraph.
 */
package component;

import android.app.Application;

import app.config.ConfigArgs;
import app.markers.EmptyMarkers;
import app.markers.ServiceContainer;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import com.google.firebase.analytics.FirebaseAnalytics;

import coroutines.CoroutineDispatchers;

import defaults.DefaultSettings;

import inject.ValueProvider;

import keys.SettingsKey;

import kotlin.Pair;

import app.sdk.LibraryApi;
import libraries.LibraryDescriptor;
import libraries.LibraryInitializer;
import app.sdk.ServiceManager;

import plugins.PluginRegistry;

import services.ServiceModule;

import startup.Initializer;

import app.sink.AnalyticsSink;
import app.analytics2.FirebaseAnalyticsTracker;

import wiring.AppGraph;
import wiring.DependencyComparator;
import wiring.RegistryCallback;
import wiring.ServiceRegistry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Each get() builds a new registry and container; AppComponentImpl wraps this provider in a
 * MemoizingProvider before handing it out.
 */
public final class AnalyticsModuleProvider implements ValueProvider {
  public final ValueProvider<Application> applicationProvider;
  public final ServiceModule module;
  public final ValueProvider<FirebaseAnalytics> analyticsProvider;
  public final ValueProvider<CoroutineDispatchers> dispatchersProvider;

  public AnalyticsModuleProvider(
      ServiceModule module,
      ValueProvider<Application> applicationProvider,
      ValueProvider<FirebaseAnalytics> analyticsProvider,
      ValueProvider<CoroutineDispatchers> dispatchersProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.analyticsProvider = analyticsProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public Object get() {
    ServiceModule serviceModule = this.module;
    Application application = this.applicationProvider.get();
    FirebaseAnalytics analytics = this.analyticsProvider.get();
    CoroutineDispatchers dispatchers = this.dispatchersProvider.get();

    Objects.requireNonNull(serviceModule);
    Intrinsics.checkNotNullParameter(application, "application");
    Intrinsics.checkNotNullParameter(analytics, "firebaseAnalytics");
    Intrinsics.checkNotNullParameter(dispatchers, "coroutineDispatchers");
    // The three strings go unchanged into ConfigArgs, which reaches the ServiceContainer through
    // registry.configArgs.
    ConfigArgs configArgs = new ConfigArgs("5.7.0", "modules", "Streamly.example");
    ServiceRegistry registry =
            new ServiceRegistry(application, configArgs, new ServiceContainer.Builder(null));
    // Dispatchers and both factory entries must be in place before the collect loop below, which
    // iterates registry.factories.
    registry.dispatchers = dispatchers;
    registry.factories.put(
            SettingsKey.class, new DefaultSettings());
    registry.factories.put(
            AnalyticsSink.class, new FirebaseAnalyticsTracker(analytics));

    EmptyMarkers.Marker marker = registry.marker;
    Application appContext = registry.application;
    ConfigArgs args = registry.configArgs;
    Objects.requireNonNull((ServiceContainer.Builder) marker);
    Objects.requireNonNull(appContext);
    Objects.requireNonNull(args);

    // The registry's application is passed as both of the first two constructor arguments.
    ServiceContainer container = new ServiceContainer(appContext, appContext, args, null);
    ServiceManager serviceManager = container.serviceManagerProvider.get();

    // Service APIs are registered first, so they are already on serviceManager when it is handed
    // to each initializer below.
    for (Map.Entry e : registry.services.entrySet()) {
      serviceManager.registerApi((Class) e.getKey(), (LibraryApi) e.getValue());
    }

    ArrayList initializers = new ArrayList<>();
    LinkedHashMap depMap = new LinkedHashMap<>();

    // toMap iterates a copy of registry.factories, so changes made to that map during collect
    // cannot break this loop with a ConcurrentModificationException.
    for (Map.Entry e : (Set<Map.Entry>) (Set) MapsKt.toMap(registry.factories).entrySet()) {
      registry.collect((Class) e.getKey(), (LibraryDescriptor) e.getValue(), initializers);
    }
    // visit gets each initializer together with the complete list and depMap, which is why every
    // pair is collected before any visit runs; DependencyComparator later sorts using depMap.
    for (Pair pair : (ArrayList<Pair>) initializers) {
      registry.visit((LibraryInitializer) pair.getFirst(), initializers, depMap);
    }

    // sortedWith returns a new sorted list; each initializer gets init and then finish before the
    // next one starts.
    for (Iterator iterator = CollectionsKt.sortedWith(initializers, new DependencyComparator<>(depMap)).iterator(); iterator.hasNext();) {
      Pair pair = (Pair) iterator.next();
      LibraryInitializer initializer = (LibraryInitializer) pair.getFirst();
      initializer.init(serviceManager, (LibraryDescriptor) pair.getSecond(), new RegistryCallback(registry, container));
      initializer.finish();
    }

    // Only the first build installs the PluginRegistry singleton; later builds keep the instance
    // that wraps the first registry.
    if (PluginRegistry.instance == null) {
      PluginRegistry.instance = new Initializer(registry, 9);
    }

    AppGraph graph = container.appGraphProvider.get();
    Objects.requireNonNull(graph, "Cannot return null from a non-@Nullable @Provides method");
    return graph;
  }
}
