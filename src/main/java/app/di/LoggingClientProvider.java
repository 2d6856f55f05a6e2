package app.di;

import java.util.Objects;

import app.network.ViewFinder;

import tb.z;

import kotlin.jvm.internal.Intrinsics;
import javax.inject.Provider;

/*
 * Provides a client builder with the logging interceptor registered.
 */
public final class LoggingClientProvider implements Provider {
  /**
   * Returns a new builder on each call, so adding to its interceptor list affects only that
   * instance.
   */
  public final Provider<gc.b_2> loggingInterceptorProvider;

  public final ViewFinder module;

  public LoggingClientProvider(ViewFinder module,
      Provider<gc.b_2> loggingInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public Object get() {
    ViewFinder owner = module;
    gc.b_2 loggingInterceptor = loggingInterceptorProvider.get();
    Objects.requireNonNull(owner);
    Intrinsics.checkNotNullParameter(loggingInterceptor, "loggingInterceptor");
    z.a_2 builder = new z.a_2();
    // The logging interceptor is the only entry in the list when the builder is returned.
    builder.d.add(loggingInterceptor);
    return builder;
  }
}
