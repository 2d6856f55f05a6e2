/*
 * Creates the Retrofit service for SumoDataApi.PurchaseApi against apiSumoBaseUrl from ApiConfig.
 * In SumoComponentBuilder it is the API given the secondary builder, whose client allows 80
 * seconds per call and per phase; DoubleCheck.lazy there makes the service once, when first asked
 * for.
 */
package app.sumo.di;

import java.util.Objects;

import no.tv2.android.lib.data.sumo.SumoDataApi;

import app.config.ApiConfig;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import app.module.NetworkModule;
import retrofit2.Retrofit;

public final class PurchaseApiFactory implements Provider {

    public final NetworkModule module;

    public final Provider<ApiConfig> configProvider;

    public final Provider<Retrofit.Builder> retrofitBuilderProvider;

    public PurchaseApiFactory(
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
        return retrofitBuilder.baseUrl(config.apiSumoBaseUrl).build().create(SumoDataApi.PurchaseApi.class);
    }

}
