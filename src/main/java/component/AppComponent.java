/*
 * Declares the services the component hands to the screens and to the activity. Most members are
 * getters, two are prefixed create, and inject takes a NavHostActivity. The default methods add
 * short names over the getters, and each returns exactly what its getter returns. A screen that
 * calls both analyticsTracker() and screenTracker() gets what getAnalyticsTracker() gives on each
 * call.
 */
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
  PerformanceRepository getPerformanceRepository();

  TopicSubscriber getTopicSubscriber();

  TvPreferences getTvPreferences();

  AnalyticsTracker getAnalyticsTracker();

  PluginHost createPluginHost();

  RemoteConfigClient getRemoteConfigClient();

  NavigationController getNavigationController();

  PlaybackListener getPlaybackListener();

  Context getContext();

  AppConfig appConfiguration();

  VersionInfo getVersionInfo();

  Json getJson();

  ConnectivityProvider getConnectivityProvider();

  UpdateHandler createUpdateHandler();

  SettingsStore getSettingsStore();

  void inject(NavHostActivity activity);

  /**
   * Both tracker names read the one getter, so analytics and screen tracking share whatever it
   * returns.
   */
  default AnalyticsTracker analyticsTracker() {
    return getAnalyticsTracker();
  }

  default AnalyticsTracker screenTracker() {
    return getAnalyticsTracker();
  }

  default SettingsStore settingsStore() {
    return getSettingsStore();
  }

  default PlaybackListener playbackListener() {
    return getPlaybackListener();
  }

  default ConnectivityProvider connectivityProvider() {
    return getConnectivityProvider();
  }

  default PerformanceRepository performanceRepository() {
    return getPerformanceRepository();
  }

  /**
   * This compiles only because NavigationController is a Navigator, and callers see just the
   * Navigator side of it.
   */
  default Navigator navigator() {
    return getNavigationController();
  }
}
