/*
 * Builds one of five bindings, chosen by switchId, from a module object and one injected
 * dependency provider. The bindings are an HTTP response cache in the app cache directory, a
 * concrete service passed through, a FirebaseAnalytics instance tagged with user properties, a
 * KillswitchUseCase, or a DeviceInfo. The dependency is read inside each get call. Each branch
 * casts the module to its own type, so a mismatched id fails with ClassCastException.
 */
package app.di;

import android.content.Context;
import android.content.res.Resources;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.Objects;

import no.tv2.android.tv2no.R;

import app.analytics.AnalyticsModule;
import app.binding.BindingModule;
import app.device2.DeviceInfo;
import app.error.ErrorProvider;
import app.implementation.ConcreteService;
import app.network.ViewFinder;
import app.platform.PlatformModule;
import app.update.UpdateHandler;
import app.update.killswitch.KillswitchUseCase;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceProviderFactory implements inject.ValueProvider {
  /**
   * Fixed at construction; it picks the branch on every get call.
   */
  public final int switchId;

  public final javax.inject.Provider dependency;

  /**
   * Holds a module instance, except in case 3, where it holds a Provider of UpdateHandler.
   */
  public final Object module;

  public ServiceProviderFactory(Object provider, javax.inject.Provider dp, int index) {
    switchId = index;
    module = provider;
    dependency = dp;
  }

  /**
   * Shorthand for case 3 that swaps the arguments: the second argument becomes module and supplies
   * the UpdateHandler, and the first becomes the dependency that supplies the ErrorProvider.
   */
  public ServiceProviderFactory(javax.inject.Provider dp, javax.inject.Provider provider) {
    this(provider, dp, 3);
  }

  @Override
  public Object get() {
    switch (switchId) {
      case 0: {
        ViewFinder owner = (ViewFinder) module;
        Context ctx = (Context) dependency.get();
        Objects.requireNonNull(owner);
        Intrinsics.checkNotNullParameter(ctx, "context");
        File cacheDir = ctx.getCacheDir();
        Intrinsics.checkNotNullExpressionValue(cacheDir, "context.cacheDir");
        // okhttp3.Cache takes its size cap in bytes; 10485760 is 10 × 1024 × 1024, i.e. 10 MiB.
        return new okhttp3.Cache(cacheDir, 10485760L);
      }
      case 1: {
        BindingModule owner = (BindingModule) module;
        ConcreteService concrete = (ConcreteService) dependency.get();
        Objects.requireNonNull(owner);
        Intrinsics.checkNotNullParameter(concrete, "concrete");
        // The object is only cast and null-checked; the same instance the dependency supplied is
        // returned.
        return concrete;
      }
      case 2: {
        AnalyticsModule owner = (AnalyticsModule) module;
        Context ctx = (Context) dependency.get();
        Objects.requireNonNull(owner);
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(ctx);
        Intrinsics.checkNotNullExpressionValue(firebaseAnalytics, "getInstance(ctx)");
        // User properties are written on every get call, so repeated calls re-apply them to the
        // shared analytics instance.
        firebaseAnalytics.setUserProperty("department", "Example Media");
        firebaseAnalytics.setUserProperty("appName", "Example Media Android");
        Resources res = ctx.getResources();
        // This resource flag alone chooses between the two property sets; a missing resource
        // throws Resources.NotFoundException.
        boolean isTablet = res.getBoolean(R.bool.is_tablet);
        if (isTablet) {
          firebaseAnalytics.setUserProperty("deviceCategory", "Tablet");
          firebaseAnalytics.setUserProperty("screenSize", "Small");
        } else {
          firebaseAnalytics.setUserProperty("deviceCategory", "Phone");
          firebaseAnalytics.setUserProperty("screenSize", "Medium");
        }
        return firebaseAnalytics;
      }
      case 3: {
        ErrorProvider errorProvider = (ErrorProvider) dependency.get();
        // Unlike the other branches, this module is itself a Provider. Both providers are queried
        // on each call, so each call yields a new use case.
        UpdateHandler updateHandler = (UpdateHandler) ((javax.inject.Provider) module).get();
        return new KillswitchUseCase(errorProvider, updateHandler);
      }
      // Every switchId above 3 falls through to the DeviceInfo binding.
      default: {
        // Negative switchId values also reach this branch.
        PlatformModule owner = (PlatformModule) module;
        Context context = (Context) dependency.get();
        Objects.requireNonNull(owner);
        Intrinsics.checkNotNullParameter(context, "ctx");
        return new DeviceInfo(context);
      }
    }
  }
}
