package app.sumo.di;

import no.tv2.android.lib.data.sumo.SumoDataApi;

import app.config.ApiConfig;
import app.inject.InstanceProvider;
import app.module.NetworkModule;
import app.rest.RestClient;

/**
 * Produces SumoDataApi against config.contentBaseUrl, the same base URL that ContentApiFactory
 * uses, not apiSumoBaseUrl.
 */
public final class SumoDataApiFactory implements InstanceProvider {

    public final NetworkModule module;

    public final InstanceProvider<ApiConfig> configProvider;

    public final InstanceProvider<RestClient.Builder> retrofitBuilderProvider;

    public SumoDataApiFactory(
            NetworkModule module,
            InstanceProvider<ApiConfig> configProvider,
            InstanceProvider<RestClient.Builder> retrofitBuilderProvider
    ) {
        this.module = module;
        this.configProvider = configProvider;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
    }

    /**
     * Both dependencies are resolved first and then checked, so a null config or builder fails
     * only after both providers ran.
     */
    @Override
    public Object get() {
        ApiConfig config = configProvider.get();
        RestClient.Builder retrofitBuilder = retrofitBuilderProvider.get();
        // null checks on the module and both dependencies
        kotlin.reflect.jvm.internal.impl.types.a_2.c(module, config, "config", retrofitBuilder, "retrofitBuilder");
        // sets the base URL, builds the client and creates the API
        return (SumoDataApi) androidx.recyclerview.widget.b_2.b(retrofitBuilder, config.contentBaseUrl, SumoDataApi.class,
                "retrofitBuilder.baseUrl(\u2026(SumoDataApi::class.java)");
    }

}
