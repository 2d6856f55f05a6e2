package app.di;

import java.util.Objects;

import app.network.ViewFinder;

import tb.z;

import v7.h_2;

/*
 * Provides a client builder with the logging interceptor registered.
 */
public final class LoggingClientProvider implements i7.a_2 {
  /**
   * Returns a new builder on each call, so adding to its interceptor list affects only that
   * instance.
   */
  public final i7.a_2<gc.b_2> loggingInterceptorProvider;

  public final ViewFinder module;

  public LoggingClientProvider(ViewFinder module,
      i7.a_2<gc.b_2> loggingInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public Object get() {
    ViewFinder owner = module;
    gc.b_2 loggingInterceptor = loggingInterceptorProvider.get();
    Objects.requireNonNull(owner);
    h_2.e(loggingInterceptor, "loggingInterceptor");
    z.a_2 builder = new z.a_2();
    // The logging interceptor is the only entry in the list when the builder is returned.
    builder.d.add(loggingInterceptor);
    return builder;
  }
}
