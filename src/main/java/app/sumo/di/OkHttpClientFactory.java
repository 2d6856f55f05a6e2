/*
 * Builds an OkHttp client from the provided builder without changing it. In SumoComponentBuilder
 * that builder comes from ApiClientBuilderFactory and DoubleCheck.provider keeps the result, so
 * all APIs on the primary Retrofit builder share one client.
 */
package app.sumo.di;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import javax.inject.Provider;
import app.module.NetworkModule;

public final class OkHttpClientFactory implements Provider {

    public final NetworkModule module;

    public final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

    public OkHttpClientFactory(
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
        // OkHttp defaults apply: 10 second connect, read and write timeouts and no overall call
        // limit.
        return okHttpClientBuilder.build();
    }

}
