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
import app.serialization.JsonConfig;
import app.serialization2.MissingFieldThrower;
import app.settings.LibraryInfoFactory;
import app.settings.SettingsStore;
import app.update.UpdateHandler;
import app.version.SwitchProvider;
import app.version.VersionInfo;

import appconfig.AppConfig;

import appmodule.AppModule;

import dagger.internal.DoubleCheck;

import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import connectivity.ConnectivityProvider;

import coroutines.CoroutineDispatchers;

import device.AndroidModule;

import javax.inject.Provider;

import kotlin.Lazy;

import logging.ViewFinder;

import monitoring.TcModule;

import navigation.NavigationController;

import no.tv2.android.tv2no.app.TV2Application;

import performance.PerformanceRepository;

import platform.AppInstance;

import playback.PlaybackListener;
import playback.PlaybackNotifier;

import pluginhost.PluginHost;
import pluginhost.PluginHostImpl;

import preferences.SettingsProvider;

import push.TopicSubscriber;

import remote.RemoteConfigClient;

import remoteconfig.RemoteConfigData;
import remoteconfig.RemoteConfigService;

import serializers.BuiltinSerializers;

import services.ServiceModule;

import traces.TcService;

import updates.ConfigBuilder;
import updates.ConfigClient;
import updates.ConfigComponent;
import updates.ConfigFactory;

import wiring.AppGraph;

import java.util.Objects;

/**
 * Wires the application's providers in the constructor. The getters either read those providers or
 * build a value on each call.
 */
public final class AppComponentImpl implements AppComponent {

  // Модули
  public final AnalyticsModule settingsModule; // AnalyticsModule
  public final ViewFinder analyticsModule; // ViewFinder (JsonConfig)
  public final AppModule storageModule; // AppModule (RemoteConfigClient)
  public final AppModule appModule; // AppModule (SwitchProvider)
  public final AndroidModule networkModule; // AndroidModule (TopicSubscriber)

  // Кэширующие провайдеры
  public Provider<AppConfig> appConfigProvider;
  public Provider<TcService> tcServiceProvider;
  public Provider<PerformanceRepository> performanceProvider;
  public Provider<Application> applicationProvider;
  public Provider<Context> contextProvider;
  public Provider<FirebaseAnalytics> firebaseAnalyticsProvider;
  public Provider<CoroutineDispatchers> dispatchersProvider;
  public Provider<AppGraph> appGraphProvider;
  public Provider<JsonConfig> consentProvider;
  public Provider<TvPreferences> settingsRepositoryProvider;
  public Provider<VersionInfo> featureFlagsProvider;
  public Provider<RemoteConfigService> remoteConfigServiceProvider;
  public Provider<RemoteConfigData> remoteConfigDataProvider;
  public Provider<SettingsStore> remoteConfigProviderFactory;
  public Provider<PlaybackListener> analyticsServiceProvider;
  public Provider<AnalyticsTracker> messagingServiceProvider;
  public Provider<ConnectivityProvider> storageServiceProvider;
  public Provider<NavigationController> navigationProvider;
  public Provider<Object> objectProvider;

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
    // Fields keep some constructor parameters under different names: storageModule is
    // libraryModule, appModule is versionModule, and networkModule is flagsModule.
    this.settingsModule = settingsModule;
    this.analyticsModule = analyticsModule;
    this.storageModule = libraryModule;
    this.appModule = versionModule;
    this.networkModule = flagsModule;

    // appConfigProvider
    Provider appConfigSource = new SwitchProvider(serializersModule, 2);
    Provider appConfigProviderInstance;
    // Every binding below follows the same pattern. The source is wrapped in DoubleCheck
    // unless it already is one, so no provider is wrapped twice.
    if (!(appConfigSource instanceof DoubleCheck)) {
      appConfigProviderInstance = DoubleCheck.provider(appConfigSource);
    } else {
      appConfigProviderInstance = appConfigSource;
    }
    this.appConfigProvider = appConfigProviderInstance;

    // tcServiceProvider
    Provider tcServiceSource = new MultiProviderFactory(tcModule, 2);
    Provider tcServiceProviderInstance;
    if (!(tcServiceSource instanceof DoubleCheck)) {
      tcServiceProviderInstance = DoubleCheck.provider(tcServiceSource);
    } else {
      tcServiceProviderInstance = tcServiceSource;
    }
    this.tcServiceProvider = (Provider<TcService>) tcServiceProviderInstance;

    // performanceProvider
    Provider performanceSource = new DependencyProvider(tcModule, tcServiceProviderInstance, 3);
    Provider performanceProviderInstance;
    if (!(performanceSource instanceof DoubleCheck)) {
      performanceProviderInstance = DoubleCheck.provider(performanceSource);
    } else {
      performanceProviderInstance = performanceSource;
    }
    this.performanceProvider = (Provider<PerformanceRepository>) performanceProviderInstance;

    // applicationProvider
    Provider applicationSource = new ComponentProvider(appModule, 0);
    Provider applicationProviderInstance;
    if (!(applicationSource instanceof DoubleCheck)) {
      applicationProviderInstance = DoubleCheck.provider(applicationSource);
    } else {
      applicationProviderInstance = applicationSource;
    }
    this.applicationProvider = (Provider<Application>) applicationProviderInstance;

    // contextProvider
    Provider contextSource = new SwitchProvider(appModule, 1);
    Provider contextProviderInstance;
    if (!(contextSource instanceof DoubleCheck)) {
      contextProviderInstance = DoubleCheck.provider(contextSource);
    } else {
      contextProviderInstance = contextSource;
    }
    this.contextProvider = (Provider<Context>) contextProviderInstance;

    // firebaseAnalyticsProvider
    Provider firebaseSource = new ServiceProviderFactory(uiModule, contextProviderInstance, 2);
    Provider firebaseProviderInstance;
    if (!(firebaseSource instanceof DoubleCheck)) {
      firebaseProviderInstance = DoubleCheck.provider(firebaseSource);
    } else {
      firebaseProviderInstance = firebaseSource;
    }
    this.firebaseAnalyticsProvider = (Provider<FirebaseAnalytics>) firebaseProviderInstance;

    // dispatchersProvider
    Provider dispatchersSource = new ComponentProvider(coroutineModule, 1);
    Provider dispatchersProviderInstance;
    if (!(dispatchersSource instanceof DoubleCheck)) {
      dispatchersProviderInstance = DoubleCheck.provider(dispatchersSource);
    } else {
      dispatchersProviderInstance = dispatchersSource;
    }
    this.dispatchersProvider = (Provider<CoroutineDispatchers>) dispatchersProviderInstance;

    // appGraphProvider
    Provider analyticsSource = new AnalyticsModuleProvider(coroutineModule, applicationProviderInstance, firebaseProviderInstance, dispatchersProviderInstance);
    Provider analyticsProviderInstance;
    if (!(analyticsSource instanceof DoubleCheck)) {
      analyticsProviderInstance = DoubleCheck.provider(analyticsSource);
    } else {
      analyticsProviderInstance = analyticsSource;
    }
    this.appGraphProvider = (Provider<AppGraph>) analyticsProviderInstance;

    // consentProvider
    Provider consentSource = new ComponentProvider(analyticsModule, 2);
    this.consentProvider = (Provider<JsonConfig>) consentSource;

    // settingsRepositoryProvider
    Provider settingsSource = new SettingsProvider(androidModule, contextProviderInstance, consentSource);
    Provider settingsRepoInstance;
    if (!(settingsSource instanceof DoubleCheck)) {
      settingsRepoInstance = DoubleCheck.provider(settingsSource);
    } else {
      settingsRepoInstance = settingsSource;
    }
    this.settingsRepositoryProvider = (Provider<TvPreferences>) settingsRepoInstance;

    // featureFlagsProvider
    Provider featureFlagsSource = new SwitchProvider(versionModule, 0);
    // Left unwrapped, so every get() calls into the SwitchProvider again.
    this.featureFlagsProvider = (Provider<VersionInfo>) featureFlagsSource;

    // remoteConfigServiceProvider
    Provider remoteServiceSource = new DependencyProvider(thrower, featureFlagsSource, 4);
    Provider remoteServiceInstance;
    if (!(remoteServiceSource instanceof DoubleCheck)) {
      remoteServiceInstance = DoubleCheck.provider(remoteServiceSource);
    } else {
      remoteServiceInstance = remoteServiceSource;
    }
    this.remoteConfigServiceProvider = (Provider<RemoteConfigService>) remoteServiceInstance;

    // remoteConfigDataProvider
    Provider remoteDataSource = new ProviderFactory(thrower, remoteServiceInstance, 3);
    Provider remoteDataInstance;
    if (!(remoteDataSource instanceof DoubleCheck)) {
      remoteDataInstance = DoubleCheck.provider(remoteDataSource);
    } else {
      remoteDataInstance = remoteDataSource;
    }
    this.remoteConfigDataProvider = (Provider<RemoteConfigData>) remoteDataInstance;

    // remoteConfigProviderFactory
    Provider remoteFactorySource = new LibraryInfoFactory(thrower, remoteDataInstance, consentProvider, contextProvider);
    Provider remoteFactoryInstance;
    if (!(remoteFactorySource instanceof DoubleCheck)) {
      remoteFactoryInstance = DoubleCheck.provider(remoteFactorySource);
    } else {
      remoteFactoryInstance = remoteFactorySource;
    }
    this.remoteConfigProviderFactory = (Provider<SettingsStore>) remoteFactoryInstance;

    // analyticsServiceProvider (PlaybackListener)
    Provider analyticsServiceSource = new MultiProviderFactory(notifier, 3);
    Provider analyticsServiceInstance;
    if (!(analyticsServiceSource instanceof DoubleCheck)) {
      analyticsServiceInstance = DoubleCheck.provider(analyticsServiceSource);
    } else {
      analyticsServiceInstance = analyticsServiceSource;
    }
    this.analyticsServiceProvider = (Provider<PlaybackListener>) analyticsServiceInstance;

    // messagingServiceProvider (AnalyticsTracker)
    Provider messagingSource = new DependencyProvider(uiModule, firebaseProviderInstance, 2);
    Provider messagingInstance;
    if (!(messagingSource instanceof DoubleCheck)) {
      messagingInstance = DoubleCheck.provider(messagingSource);
    } else {
      messagingInstance = messagingSource;
    }
    this.messagingServiceProvider = (Provider<AnalyticsTracker>) messagingInstance;

    // storageServiceProvider (ConnectivityProvider)
    Provider storageSource = new ProviderFactory(repositoryModule, contextProviderInstance, 2);
    Provider storageInstance;
    if (!(storageSource instanceof DoubleCheck)) {
      storageInstance = DoubleCheck.provider(storageSource);
    } else {
      storageInstance = storageSource;
    }
    this.storageServiceProvider = (Provider<ConnectivityProvider>) storageInstance;

    // navigationProvider (NavigationController)
    Provider navSource = new MultiProviderFactory(appModule, 1);
    Provider navInstance;
    if (!(navSource instanceof DoubleCheck)) {
      navInstance = DoubleCheck.provider(navSource);
    } else {
      navInstance = navSource;
    }
    this.navigationProvider = (Provider<NavigationController>) navInstance;

    // objectProvider
    this.objectProvider = new ServiceProviderFactory(module, contextProvider, 4);

    if (!(this.objectProvider instanceof DoubleCheck)) {
      this.objectProvider = DoubleCheck.provider(this.objectProvider);
    }
  }

  @Override
  public PerformanceRepository getSessionManager() {
    return performanceProvider.get();
  }

  @Override
  public TopicSubscriber getMessagingClient() {
    AndroidModule module = this.networkModule;
    Objects.requireNonNull(module);
    // A new TopicSubscriber is built on every call. The FirebaseMessaging instance is obtained
    // while holding the FirebaseMessaging class lock.
    com.google.firebase.messaging.a_2 messagingStore = FirebaseMessaging.l;
    FirebaseMessaging messaging;
    synchronized (FirebaseMessaging.class) {
      messaging = FirebaseMessaging.getInstance(AppInstance.getDefault());
    }
    Intrinsics.checkNotNullExpressionValue(messaging, "getInstance()");
    Objects.requireNonNull(module);
    return new TopicSubscriber(messaging);
  }

  @Override
  public TvPreferences getConsentRepository() {
    return settingsRepositoryProvider.get();
  }

  @Override
  public AnalyticsTracker getSettingsRepository() {
    return messagingServiceProvider.get();
  }

  @Override
  public PluginHost createPluginHost() {
    return new PluginHostImpl();
  }

  @Override
  public RemoteConfigClient getRemoteConfigClient() {
    // storageModule is only null-checked. The client comes from RemoteConfigClient's own lazy
    // value, not from a provider of this component.
    Objects.requireNonNull(this.storageModule);
    Objects.requireNonNull(RemoteConfigClient.Companion);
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
  public PlaybackListener getAnalyticsService() {
    return analyticsServiceProvider.get();
  }

  @Override
  public Context getContext() {
    return (Context) contextProvider.get();
  }

  @Override
  public VersionInfo getApplicationComponent() {
    // Built on every call through SwitchProvider.create rather than from featureFlagsProvider.
    return SwitchProvider.create(this.appModule);
  }

  @Override
  public JsonConfig getFirebaseConfig() {
    // Returns the same JsonConfig.DEFAULT that consentProvider yields.
    Objects.requireNonNull(this.analyticsModule);
    JsonConfig.Default instance = JsonConfig.DEFAULT;
    Objects.requireNonNull(
            instance,
            "Cannot return null from a non-@Nullable @Provides method"
    );
    return instance;
  }

  @Override
  public ConnectivityProvider getStorageService() {
    return storageServiceProvider.get();
  }

  @Override
  public UpdateHandler createRemoteConfigService() {
    AnalyticsModule module = this.settingsModule;
    SettingsStore remoteConfig = remoteConfigProviderFactory.get();
    AnalyticsModule clientModule = this.settingsModule;
    Context context = contextProvider.get();
    Objects.requireNonNull(clientModule);
    Intrinsics.checkNotNullParameter(context, "ctx");
    ConfigComponent component;
    // The ConfigComponent is created once under the ConfigFactory class lock. The first caller's
    // context decides it, and contexts passed later are ignored.
    synchronized (ConfigFactory.class) {
      if (ConfigFactory.instance == null) {
        ConfigBuilder builder = new ConfigBuilder(4);
        Context applicationContext;
        // Prefer the application context when one is available
        ConfigBuilder contextBuilder = new ConfigBuilder((applicationContext = context.getApplicationContext()) != null ? applicationContext
                : context, 0);
        builder.source = contextBuilder;
        ConfigFactory.instance = new ConfigComponent(contextBuilder);
      }
      component = ConfigFactory.instance;
    }
    // Each call returns a new UpdateHandler around the shared client.
    ConfigClient client = (ConfigClient) component.provider.get();
    Intrinsics.checkNotNullExpressionValue(client, "create(ctx)");
    Objects.requireNonNull(module);
    Intrinsics.checkNotNullParameter(remoteConfig, "remoteConfig");
    return new UpdateHandler(remoteConfig, client);
  }

  @Override
  public SettingsStore getRemoteConfigServiceInstance() {
    return remoteConfigProviderFactory.get();
  }

  /**
   * Reading appGraphProvider runs AnalyticsModuleProvider.get() on first use. That initializes the
   * libraries and may set PluginRegistry.instance.
   */
  public void injectApplication(TV2Application app) {
    app.versionInfo = (VersionInfo) SwitchProvider.create(this.appModule);
    app.appConfig = (AppConfig) this.appConfigProvider.get();
    app.performanceRepository = (PerformanceRepository) this.performanceProvider.get();
    app.appGraph = (AppGraph) this.appGraphProvider.get();
  }
}
