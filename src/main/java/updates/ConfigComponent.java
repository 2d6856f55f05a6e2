// The Play Store, which serves in-app updates, is a host that can't be had here: its stand-in is
// app-update's own FakeAppUpdateManager, which offers no update until a test's own call makes one
// available, and which here opens the flow's screen through the caller's starter, as the store does.
package updates;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.common.IntentSenderForResultStarter;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/** Provides the one app update manager, made for the builder's context. */
public final class ConfigComponent {
  public final Provider<AppUpdateManager> provider;

  public ConfigComponent(ConfigBuilder builder) {
    // DoubleCheck builds one Store on the first get, even across threads, and returns that Store
    // afterwards.
    provider = DoubleCheck.provider((Provider<AppUpdateManager>) () -> new Store(builder.context));
  }

  private static final class Store extends FakeAppUpdateManager {
    private final Context context;

    Store(Context context) {
      super(context);
      this.context = context;
    }

    /** A started flow shows the store's page for the app, its result going back to the starter. */
    @Override
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, IntentSenderForResultStarter starter, int requestCode) {
      // If the base manager refuses the flow, no page opens and the refusal is passed on.
      if (!super.startUpdateFlowForResult(info, type, starter, requestCode)) {
        return false;
      }
      Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
      try {
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later. The receiver
        // needs no changes to this intent.
        starter.startIntentSenderForResult(PendingIntent.getActivity(context, 0, page, PendingIntent.FLAG_IMMUTABLE).getIntentSender(),
            requestCode, null, 0, 0, 0, null);
        return true;
      } catch (IntentSender.SendIntentException e) {
        // If the sender can't send, false is returned, although the base flow has already been
        // started.
        return false;
      }
    }
  }
}
