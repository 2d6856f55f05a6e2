// The Play Store, which serves in-app updates, is a host that can't be had here: its stand-in is
// app-update's own FakeAppUpdateManager, which offers no update until a test's own call makes one
// available.
package updates;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/** Provides the one app update manager, made for the builder's context. */
public final class ConfigComponent {
  public final Provider<AppUpdateManager> provider;

  public ConfigComponent(ConfigBuilder builder) {
    provider = DoubleCheck.provider((Provider<AppUpdateManager>) () -> new FakeAppUpdateManager(builder.context));
  }
}
