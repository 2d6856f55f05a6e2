/*
 * Builds an OkHttp client with longer time limits from the builder its provider supplies. In
 * SumoComponentBuilder it is kept by DoubleCheck.provider and feeds the secondary Retrofit
 * builder, which only the purchase API uses.
 */
package app.sumo.di;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import javax.inject.Provider;
import app.module.NetworkModule;

public final class TimeoutOkHttpClientFactory implements Provider {

    public final NetworkModule module;

    public final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

    public TimeoutOkHttpClientFactory(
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
        TimeUnit unit = TimeUnit.SECONDS;
        Intrinsics.checkNotNullParameter(unit, "unit");
        // 80 second limit for every timeout of the client
        okHttpClientBuilder.connectTimeout(80L, unit);
        okHttpClientBuilder.readTimeout(80L, unit);
        okHttpClientBuilder.writeTimeout(80L, unit);
        okHttpClientBuilder.callTimeout(80L, unit);
        return okHttpClientBuilder.build();
    }

}
