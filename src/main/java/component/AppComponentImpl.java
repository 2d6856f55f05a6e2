/*
 * Wires the app-wide dependency graph by hand. The constructor builds one provider per dependency
 * and chains later providers to earlier ones, and the accessor methods hand out their values.
 * Every provider except the Json and VersionInfo ones is wrapped in a MemoizingProvider unless it
 * already is one. Values flow along the chain: the context feeds Firebase analytics, which feeds
 * both the AnalyticsTracker and the AppGraph built by AnalyticsModuleProvider. Some accessors skip
 * the fields and build their values directly, and injectApplication and inject push values into
 * the application and the NavHostActivity.
 */
package component;

import android.app.Application;
import android.content.Context;

import app.analytics.AnalyticsModule;
import app.analytics.AnalyticsTracker;
import app.deps.DependencyProvider;
import app.di.MultiProviderFactory;
import app.di.ProviderFactory;
import app.di.ServiceProviderFactory;
import app.navigation.NavigationModule;
import app.prefs.TvPreferences;
import kotlinx.serialization.json.Json;
import app.serialization2.MissingFieldThrower;
import app.settings.LibraryInfoFactory;
import app.settings.SettingsStore;
import app.update.UpdateHandler;
import app.version.SwitchProvider;
import app.version.VersionInfo;
import app.version.ContentManager;

import appconfig.AppConfig;

import appmodule.AppModule;

import caching.MemoizingProvider;

import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import connectivity.ConnectivityProvider;

import coroutines.CoroutineDispatchers;

import device.AndroidModule;

import inject.ValueProvider;

import kotlin.Lazy;

import logging.ViewFinder;

import monitoring.TcModule;

import navigation.NavigationController;

import no.tv2.android.tv2no.app.TV2Application;
import no.tv2.android.tv2no.app.ui.NavHostActivity;

import oa.ViewModelFactory;

import performance.PerformanceRepository;

import com.google.firebase.FirebaseApp;

import playback.PlaybackListener;
import playback.PlaybackNotifier;

import pluginhost.PluginHost;
import pluginhost.PluginHostImpl;

import preferences.SettingsProvider;

import push.TopicSubscriber;

import remote.RemoteConfigClient;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import serializers.BuiltinSerializers;

import services.ServiceModule;

import com.google.firebase.perf.FirebasePerformance;

import updates.ConfigBuilder;
import com.google.android.play.core.appupdate.AppUpdateManager;
import updates.ConfigComponent;
import updates.ConfigFactory;

import wiring.AppGraph;

import java.util.Objects;

public final class AppComponentImpl implements AppComponent {

  // Modules
  public final AnalyticsModule settingsModule; // AnalyticsModule
  public final ViewFinder analyticsModule; // ViewFinder (JsonConfig)
  /**
   * Set from the libraryModule argument; getRemoteConfigClient only null-checks it.
   */
  public final AppModule storageModule; // AppModule (RemoteConfigClient)
  /**
   * Set from the versionModule argument; getVersionInfo and injectApplication pass it to
   * SwitchProvider.create.
   */
  public final AppModule appModule; // AppModule (SwitchProvider)
  /**
   * Set from the flagsModule argument; getTopicSubscriber null-checks it before building a
   * subscriber.
   */
  public final AndroidModule networkModule; // AndroidModule (TopicSubscriber)

  // Caching providers
  public ValueProvider<AppConfig> appConfigProvider;
  /**
   * These fields are assigned only in the constructor. The blocks there must keep their order,
   * because each source captures instances built by earlier blocks.
   */
  public ValueProvider<FirebasePerformance> tcServiceProvider;
  public ValueProvider<PerformanceRepository> performanceProvider;
  public ValueProvider<Application> applicationProvider;
  public ValueProvider<Context> contextProvider;
  public ValueProvider<FirebaseAnalytics> firebaseAnalyticsProvider;
  public ValueProvider<CoroutineDispatchers> dispatchersProvider;
  public ValueProvider<AppGraph> appGraphProvider;
  public ValueProvider<Json> consentProvider;
  public ValueProvider<TvPreferences> settingsRepositoryProvider;
  public ValueProvider<VersionInfo> featureFlagsProvider;
  public ValueProvider<FirebaseRemoteConfig> remoteConfigServiceProvider;
  public ValueProvider<FirebaseRemoteConfig> remoteConfigDataProvider;
  public ValueProvider<SettingsStore> remoteConfigProviderFactory;
  public ValueProvider<PlaybackListener> analyticsServiceProvider;
  public ValueProvider<AnalyticsTracker> messagingServiceProvider;
  public ValueProvider<ConnectivityProvider> storageServiceProvider;
  public ValueProvider<NavigationController> navigationProvider;
  public ValueProvider<Object> objectProvider;

  /**
   * Build order follows the dependencies. Each source receives the wrapped instance of what it
   * needs, so blocks that depend on another must stay after it.
   */
  public AppComponentImpl(
          ServiceModule module,
          ServiceModule coroutineModule,
          ApplicationModule appModule,
          PlaybackNotifier notifier,
          MissingFieldThrower thrower,
          AndroidModule androidModule,
          AndroidModule flagsModule,
          AnalyticsModule settingsModule,
          AnalyticsModule uiModule,
          AppModule versionModule,
          ViewFinder analyticsModule,
          NavigationModule repositoryModule,
          BuiltinSerializers serializersModule,
          AppModule libraryModule,
          TcModule tcModule,
          ProviderHolder providerHolder
  ) {
    this.settingsModule = settingsModule;
    this.analyticsModule = analyticsModule;
    this.storageModule = libraryModule;
    this.appModule = versionModule;
    this.networkModule = flagsModule;

    // appConfigProvider
    ValueProvider appConfigSource = new SwitchProvider(serializersModule, 2);
    // The same wrap-unless-already-memoizing check repeats for each provider below; downstream
    // sources get the wrapped object, the same one stored in the field.
    ValueProvider appConfigProviderInstance;
    if (!(appConfigSource instanceof MemoizingProvider)) {
      appConfigProviderInstance = new MemoizingProvider(appConfigSource);
    } else {
      appConfigProviderInstance = appConfigSource;
    }
    this.appConfigProvider = appConfigProviderInstance;

    // tcServiceProvider
    ValueProvider tcServiceSource = new MultiProviderFactory(tcModule, 2);
    ValueProvider tcServiceProviderInstance;
    if (!(tcServiceSource instanceof MemoizingProvider)) {
      tcServiceProviderInstance = new MemoizingProvider(tcServiceSource);
    } else {
      tcServiceProviderInstance = tcServiceSource;
    }
    this.tcServiceProvider = (ValueProvider<FirebasePerformance>) tcServiceProviderInstance;

    // performanceProvider
    ValueProvider performanceSource = new DependencyProvider(tcModule, tcServiceProviderInstance, 3);
    ValueProvider performanceProviderInstance;
    if (!(performanceSource instanceof MemoizingProvider)) {
      performanceProviderInstance = new MemoizingProvider(performanceSource);
    } else {
      performanceProviderInstance = performanceSource;
    }
    this.performanceProvider = (ValueProvider<PerformanceRepository>) performanceProviderInstance;

    // applicationProvider
    ValueProvider applicationSource = new ComponentProvider(appModule, 0);
    ValueProvider applicationProviderInstance;
    if (!(applicationSource instanceof MemoizingProvider)) {
      applicationProviderInstance = new MemoizingProvider(applicationSource);
    } else {
      applicationProviderInstance = applicationSource;
    }
    this.applicationProvider = (ValueProvider<Application>) applicationProviderInstance;

    // contextProvider
    ValueProvider contextSource = new SwitchProvider(appModule, 1);
    ValueProvider contextProviderInstance;
    if (!(contextSource instanceof MemoizingProvider)) {
      contextProviderInstance = new MemoizingProvider(contextSource);
    } else {
      contextProviderInstance = contextSource;
    }
    this.contextProvider = (ValueProvider<Context>) contextProviderInstance;

    // firebaseAnalyticsProvider
    ValueProvider firebaseSource = new ServiceProviderFactory(uiModule, contextProviderInstance, 2);
    ValueProvider firebaseProviderInstance;
    if (!(firebaseSource instanceof MemoizingProvider)) {
      firebaseProviderInstance = new MemoizingProvider(firebaseSource);
    } else {
      firebaseProviderInstance = firebaseSource;
    }
    this.firebaseAnalyticsProvider = (ValueProvider<FirebaseAnalytics>) firebaseProviderInstance;

    // dispatchersProvider
    ValueProvider dispatchersSource = new ComponentProvider(coroutineModule, 1);
    ValueProvider dispatchersProviderInstance;
    if (!(dispatchersSource instanceof MemoizingProvider)) {
      dispatchersProviderInstance = new MemoizingProvider(dispatchersSource);
    } else {
      dispatchersProviderInstance = dispatchersSource;
    }
    this.dispatchersProvider = (ValueProvider<CoroutineDispatchers>) dispatchersProviderInstance;

    // appGraphProvider
    ValueProvider analyticsSource = new AnalyticsModuleProvider(coroutineModule, applicationProviderInstance, firebaseProviderInstance, dispatchersProviderInstance);
    ValueProvider analyticsProviderInstance;
    if (!(analyticsSource instanceof MemoizingProvider)) {
      analyticsProviderInstance = new MemoizingProvider(analyticsSource);
    } else {
      analyticsProviderInstance = analyticsSource;
    }
    this.appGraphProvider = (ValueProvider<AppGraph>) analyticsProviderInstance;

    // consentProvider
    ValueProvider consentSource = new ComponentProvider(analyticsModule, 2);
    this.consentProvider = (ValueProvider<Json>) consentSource;

    // settingsRepositoryProvider
    ValueProvider settingsSource = new SettingsProvider(androidModule, contextProviderInstance, consentSource);
    ValueProvider settingsRepoInstance;
    if (!(settingsSource instanceof MemoizingProvider)) {
      settingsRepoInstance = new MemoizingProvider(settingsSource);
    } else {
      settingsRepoInstance = settingsSource;
    }
    this.settingsRepositoryProvider = (ValueProvider<TvPreferences>) settingsRepoInstance;

    // featureFlagsProvider
    ValueProvider featureFlagsSource = new SwitchProvider(versionModule, 0);
    this.featureFlagsProvider = (ValueProvider<VersionInfo>) featureFlagsSource;

    // remoteConfigServiceProvider
    ValueProvider remoteServiceSource = new DependencyProvider(thrower, featureFlagsSource, 4);
    ValueProvider remoteServiceInstance;
    if (!(remoteServiceSource instanceof MemoizingProvider)) {
      remoteServiceInstance = new MemoizingProvider(remoteServiceSource);
    } else {
      remoteServiceInstance = remoteServiceSource;
    }
    this.remoteConfigServiceProvider = (ValueProvider<FirebaseRemoteConfig>) remoteServiceInstance;

    // remoteConfigDataProvider
    ValueProvider remoteDataSource = new ProviderFactory(thrower, remoteServiceInstance, 3);
    ValueProvider remoteDataInstance;
    if (!(remoteDataSource instanceof MemoizingProvider)) {
      remoteDataInstance = new MemoizingProvider(remoteDataSource);
    } else {
      remoteDataInstance = remoteDataSource;
    }
    this.remoteConfigDataProvider = (ValueProvider<FirebaseRemoteConfig>) remoteDataInstance;

    // remoteConfigProviderFactory
    ValueProvider remoteFactorySource = new LibraryInfoFactory(thrower, remoteDataInstance, consentProvider, contextProvider);
    ValueProvider remoteFactoryInstance;
    if (!(remoteFactorySource instanceof MemoizingProvider)) {
      remoteFactoryInstance = new MemoizingProvider(remoteFactorySource);
    } else {
      remoteFactoryInstance = remoteFactorySource;
    }
    this.remoteConfigProviderFactory = (ValueProvider<SettingsStore>) remoteFactoryInstance;

    // analyticsServiceProvider (PlaybackListener)
    ValueProvider analyticsServiceSource = new MultiProviderFactory(notifier, 3);
    ValueProvider analyticsServiceInstance;
    if (!(analyticsServiceSource instanceof MemoizingProvider)) {
      analyticsServiceInstance = new MemoizingProvider(analyticsServiceSource);
    } else {
      analyticsServiceInstance = analyticsServiceSource;
    }
    this.analyticsServiceProvider = (ValueProvider<PlaybackListener>) analyticsServiceInstance;

    // messagingServiceProvider (AnalyticsTracker)
    ValueProvider messagingSource = new DependencyProvider(uiModule, firebaseProviderInstance, 2);
    ValueProvider messagingInstance;
    if (!(messagingSource instanceof MemoizingProvider)) {
      messagingInstance = new MemoizingProvider(messagingSource);
    } else {
      messagingInstance = messagingSource;
    }
    this.messagingServiceProvider = (ValueProvider<AnalyticsTracker>) messagingInstance;

    // storageServiceProvider (ConnectivityProvider)
    ValueProvider storageSource = new ProviderFactory(repositoryModule, contextProviderInstance, 2);
    ValueProvider storageInstance;
    if (!(storageSource instanceof MemoizingProvider)) {
      storageInstance = new MemoizingProvider(storageSource);
    } else {
      storageInstance = storageSource;
    }
    this.storageServiceProvider = (ValueProvider<ConnectivityProvider>) storageInstance;

    // navigationProvider (NavigationController)
    ValueProvider navSource = new MultiProviderFactory(appModule, 1);
    ValueProvider navInstance;
    if (!(navSource instanceof MemoizingProvider)) {
      navInstance = new MemoizingProvider(navSource);
    } else {
      navInstance = navSource;
    }
    this.navigationProvider = (ValueProvider<NavigationController>) navInstance;

    // objectProvider
    this.objectProvider = new ServiceProviderFactory(module, contextProvider, 4);

    if (!(this.objectProvider instanceof MemoizingProvider)) {
      this.objectProvider = new MemoizingProvider<>(this.objectProvider);
    }
  }

  @Override
  public PerformanceRepository getPerformanceRepository() {
    return performanceProvider.get();
  }

  @Override
  public TopicSubscriber getTopicSubscriber() {
    // Every call builds a new TopicSubscriber. The FirebaseMessaging lookup runs while holding the
    // FirebaseMessaging class lock, and FirebaseApp.getInstance needs the default FirebaseApp to
    // be initialized already.
    AndroidModule module = this.networkModule;
    Objects.requireNonNull(module);
    FirebaseMessaging messaging;
    synchronized (FirebaseMessaging.class) {
      messaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
    }
    Intrinsics.checkNotNullExpressionValue(messaging, "getInstance()");
    Objects.requireNonNull(module);
    return new TopicSubscriber(messaging);
  }

  @Override
  public TvPreferences getTvPreferences() {
    return settingsRepositoryProvider.get();
  }

  @Override
  public AnalyticsTracker getAnalyticsTracker() {
    return messagingServiceProvider.get();
  }

  @Override
  public PluginHost createPluginHost() {
    // Every call returns a new PluginHostImpl; nothing is cached.
    return new PluginHostImpl();
  }

  @Override
  public RemoteConfigClient getRemoteConfigClient() {
    Objects.requireNonNull(this.storageModule);
    Objects.requireNonNull(RemoteConfigClient.Companion);
    // The client comes from RemoteConfigClient.lazyInstance; the module is only null-checked and
    // plays no part in building it.
    RemoteConfigClient instance =
            (RemoteConfigClient) ((Lazy) RemoteConfigClient.lazyInstance).getValue();
    Objects.requireNonNull(
            instance,
            "Cannot return null from a non-@Nullable @Provides method"
    );
    return instance;
  }

  @Override
  public NavigationController getNavigationController() {
    return (NavigationController) navigationProvider.get();
  }

  @Override
  public PlaybackListener getPlaybackListener() {
    return analyticsServiceProvider.get();
  }

  @Override
  public Context getContext() {
    return (Context) contextProvider.get();
  }

  @Override
  public AppConfig appConfiguration() {
    return (AppConfig) appConfigProvider.get();
  }

  @Override
  public VersionInfo getVersionInfo() {
    // Builds through SwitchProvider.create on every call instead of reading featureFlagsProvider.
    return SwitchProvider.create(this.appModule);
  }

  @Override
  public Json getJson() {
    // Returns the same Json.Default that consentProvider yields.
    Objects.requireNonNull(this.analyticsModule);
    Json.Default instance = Json.Default;
    Objects.requireNonNull(
            instance,
            "Cannot return null from a non-@Nullable @Provides method"
    );
    return instance;
  }

  @Override
  public ConnectivityProvider getConnectivityProvider() {
    return storageServiceProvider.get();
  }

  @Override
  public UpdateHandler createUpdateHandler() {
    // Every call returns a new UpdateHandler, but the ConfigComponent that supplies the
    // AppUpdateManager is created once and kept in ConfigFactory.instance.
    AnalyticsModule module = this.settingsModule;
    SettingsStore remoteConfig = remoteConfigProviderFactory.get();
    AnalyticsModule clientModule = this.settingsModule;
    Context context = contextProvider.get();
    Objects.requireNonNull(clientModule);
    Intrinsics.checkNotNullParameter(context, "ctx");
    ConfigComponent component;
    // The check and the creation both happen under the ConfigFactory class lock, so first calls
    // from two threads at once create only one ConfigComponent.
    synchronized (ConfigFactory.class) {
      if (ConfigFactory.instance == null) {
        Context applicationContext;
        // Prefer the application context when one is available
        ConfigBuilder contextBuilder = new ConfigBuilder((applicationContext = context.getApplicationContext()) != null ? applicationContext
                : context);
        ConfigFactory.instance = new ConfigComponent(contextBuilder);
      }
      component = ConfigFactory.instance;
    }
    // The AppUpdateManager comes from the shared component's provider; remoteConfig is the wrapped
    // SettingsStore that getSettingsStore also returns.
    AppUpdateManager client = component.provider.get();
    Intrinsics.checkNotNullExpressionValue(client, "create(ctx)");
    Objects.requireNonNull(module);
    Intrinsics.checkNotNullParameter(remoteConfig, "remoteConfig");
    return new UpdateHandler(remoteConfig, client);
  }

  @Override
  public SettingsStore getSettingsStore() {
    return remoteConfigProviderFactory.get();
  }

  @Override
  public void inject(NavHostActivity activity) {
    // The ViewModelFactory receives this component itself; the ContentManager is new on each
    // inject.
    activity.setViewModelFactory(new ViewModelFactory(this));
    activity.setAnalytics(getAnalyticsTracker());
    activity.setContentManager(new ContentManager());
  }

  /**
   * Fills the application's fields. Reading appGraphProvider here goes through its wrapper to
   * AnalyticsModuleProvider.get(), which does the registry and initializer setup.
   */
  public void injectApplication(TV2Application app) {
    app.versionInfo = (VersionInfo) SwitchProvider.create(this.appModule);
    app.appConfig = (AppConfig) this.appConfigProvider.get();
    app.performanceRepository = (PerformanceRepository) this.performanceProvider.get();
    app.appGraph = (AppGraph) this.appGraphProvider.get();
  }
}
