/*
 * Produces a new OkHttpClient.Builder on each get call and registers the injected logging
 * interceptor as a network interceptor. The module is only null-checked. A builder rather than a
 * finished client is returned, so later steps can still add settings before building.
 */
package app.di;

import java.util.Objects;

import app.network.ViewFinder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import kotlin.jvm.internal.Intrinsics;

/*
 * Provides a client builder with the logging interceptor registered.
 */
public final class LoggingClientProvider implements inject.ValueProvider {
  public final javax.inject.Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public final ViewFinder module;

  public LoggingClientProvider(ViewFinder module,
      javax.inject.Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public Object get() {
    ViewFinder owner = module;
    HttpLoggingInterceptor loggingInterceptor = loggingInterceptorProvider.get();
    Objects.requireNonNull(owner);
    Intrinsics.checkNotNullParameter(loggingInterceptor, "loggingInterceptor");
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    // Network interceptors see each request as it goes over the wire, including redirect hops,
    // rather than once per application call.
    builder.networkInterceptors().add(loggingInterceptor);
    return builder;
  }
}
