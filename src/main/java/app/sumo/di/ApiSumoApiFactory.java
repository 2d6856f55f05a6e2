package app.sumo.di;

import no.tv2.android.lib.data.sumo.SumoDataApi;

import app.config.ApiConfig;
import app.inject.InstanceProvider;
import app.module.NetworkModule;
import app.rest.RestClient;

/**
 * Produces SumoDataApi.ApiSumoApi against config.apiSumoBaseUrl.
 */
public final class ApiSumoApiFactory implements InstanceProvider {

    public final NetworkModule module;

    public final InstanceProvider<ApiConfig> configProvider;

    public final InstanceProvider<RestClient.Builder> retrofitBuilderProvider;

    public ApiSumoApiFactory(
            NetworkModule module,
            InstanceProvider<ApiConfig> configProvider,
            InstanceProvider<RestClient.Builder> retrofitBuilderProvider
    ) {
        this.module = module;
        this.configProvider = configProvider;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
    }

    /**
     * Config and builder are resolved before the checks. The result depends on whichever builder
     * the provider returns.
     */
    @Override
    public Object get() {
        ApiConfig config = configProvider.get();
        RestClient.Builder retrofitBuilder = retrofitBuilderProvider.get();
        // null checks on the module and both dependencies
        kotlin.reflect.jvm.internal.impl.types.a_2.c(module, config, "config", retrofitBuilder, "retrofitBuilder");
        // sets the base URL, builds the client and creates the API
        return (SumoDataApi.ApiSumoApi) androidx.recyclerview.widget.b_2.b(retrofitBuilder, config.apiSumoBaseUrl, SumoDataApi.ApiSumoApi.class,
                "retrofitBuilder.baseUrl(\u2026i.ApiSumoApi::class.java)");
    }

}
