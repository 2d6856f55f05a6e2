/*
 * Builds an OkHttp client from an injected builder after turning off redirect following, so a 3xx
 * response is returned to the caller as is. In SumoComponentBuilder it feeds the tertiary Retrofit
 * builder and is wrapped in DoubleCheck.provider, so one such client is built.
 */
package app.sumo.di;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import javax.inject.Provider;
import app.module.NetworkModule;

public final class NoRetryOkHttpClientFactory implements Provider {

    public final NetworkModule module;

    public final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

    public NoRetryOkHttpClientFactory(
            NetworkModule module,
            Provider<OkHttpClient.Builder> okHttpClientBuilderProvider
    ) {
        this.module = module;
        this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    }

    @Override
    public Object get() {
        OkHttpClient.Builder okHttpClientBuilder = okHttpClientBuilderProvider.get();
        Objects.requireNonNull(module);
        Intrinsics.checkNotNullParameter(okHttpClientBuilder, "okHttpClientBuilder");
        // With followRedirects false OkHttp follows no redirect at all, whatever
        // followSslRedirects is set to.
        okHttpClientBuilder.followRedirects(false);
        return okHttpClientBuilder.build();
    }

}
