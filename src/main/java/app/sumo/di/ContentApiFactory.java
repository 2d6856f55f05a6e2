/*
 * Creates the Retrofit service for ContentApi against contentBaseUrl from ApiConfig. get() takes
 * the config and a Retrofit builder from their providers, checks both, sets the base URL and
 * builds; SumoComponentBuilder wraps it in DoubleCheck.lazy over the primary builder, so the
 * service is made once, when first asked for.
 */
package app.sumo.di;

import java.util.Objects;

import no.tv2.android.lib.data.sumo.base.ContentApi;

import app.config.ApiConfig;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import app.module.NetworkModule;
import retrofit2.Retrofit;

public final class ContentApiFactory implements Provider {

    public final NetworkModule module;

    public final Provider<ApiConfig> configProvider;

    public final Provider<Retrofit.Builder> retrofitBuilderProvider;

    public ContentApiFactory(
            NetworkModule module,
            Provider<ApiConfig> configProvider,
            Provider<Retrofit.Builder> retrofitBuilderProvider
    ) {
        this.module = module;
        this.configProvider = configProvider;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
    }

    @Override
    public Object get() {
        ApiConfig config = configProvider.get();
        Retrofit.Builder retrofitBuilder = retrofitBuilderProvider.get();
        // null checks on the module and both dependencies
        Objects.requireNonNull(module);
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(retrofitBuilder, "retrofitBuilder");
        // sets the base URL, builds the client and creates the API
        return retrofitBuilder.baseUrl(config.contentBaseUrl).build().create(ContentApi.class);
    }

}
