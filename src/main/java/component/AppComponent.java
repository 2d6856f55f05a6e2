package component;

import android.content.Context;

import app.analytics.AnalyticsTracker;
import app.prefs.TvPreferences;
import app.settings.SettingsStore;
import app.update.UpdateHandler;
import app.version.VersionInfo;

import appconfig.AppConfig;

import connectivity.ConnectivityProvider;

import kotlinx.serialization.json.Json;

import navigation.NavigationController;
import navigation.Navigator;

import performance.PerformanceRepository;

import playback.PlaybackListener;

import pluginhost.PluginHost;

import push.TopicSubscriber;

import remote.RemoteConfigClient;

import no.tv2.android.tv2no.app.ui.NavHostActivity;

/**
 * The app's services, as the screens get them. The short accessors are the names the screens use
 * for the getters.
 */
public interface AppComponent {
  PerformanceRepository getSessionManager();

  TopicSubscriber getMessagingClient();

  TvPreferences getConsentRepository();

  AnalyticsTracker getSettingsRepository();

  PluginHost createPluginHost();

  RemoteConfigClient getRemoteConfigClient();

  NavigationController getNavigationController();

  PlaybackListener getAnalyticsService();

  Context getContext();

  AppConfig appConfiguration();

  VersionInfo getApplicationComponent();

  Json getFirebaseConfig();

  ConnectivityProvider getStorageService();

  UpdateHandler createRemoteConfigService();

  SettingsStore getRemoteConfigServiceInstance();

  void inject(NavHostActivity activity);

  default AnalyticsTracker analyticsTracker() {
    return getSettingsRepository();
  }

  default AnalyticsTracker screenTracker() {
    return getSettingsRepository();
  }

  default SettingsStore settingsStore() {
    return getRemoteConfigServiceInstance();
  }

  default PlaybackListener playbackListener() {
    return getAnalyticsService();
  }

  default ConnectivityProvider connectivityProvider() {
    return getStorageService();
  }

  default PerformanceRepository performanceRepository() {
    return getSessionManager();
  }

  default Navigator navigator() {
    return getNavigationController();
  }
}
