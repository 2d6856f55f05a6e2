package app.sumo.di;

import no.tv2.android.lib.data.sumo.ApiSumoNoRedirect;

import app.config.ApiConfig;
import app.inject.InstanceProvider;
import app.module.NetworkModule;
import app.rest.RestClient;

/**
 * Produces the ApiSumoNoRedirect client, which is rooted at config.apiSumoBaseUrl.
 */
public final class NoRedirectApiFactory implements InstanceProvider {

    public final NetworkModule module;

    public final InstanceProvider<ApiConfig> configProvider;

    public final InstanceProvider<RestClient.Builder> retrofitBuilderProvider;

    public NoRedirectApiFactory(
            NetworkModule module,
            InstanceProvider<ApiConfig> configProvider,
            InstanceProvider<RestClient.Builder> retrofitBuilderProvider
    ) {
        this.module = module;
        this.configProvider = configProvider;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
    }

    /**
     * Both providers are resolved before any null check runs, so a provider that throws fails
     * first. Each call builds from whatever builder the provider returns.
     */
    @Override
    public Object get() {
        ApiConfig config = configProvider.get();
        RestClient.Builder retrofitBuilder = retrofitBuilderProvider.get();
        // null checks on the module and both dependencies
        kotlin.reflect.jvm.internal.impl.types.a_2.c(module, config, "config", retrofitBuilder, "retrofitBuilder");
        // sets the base URL, builds the client and creates the API
        return (ApiSumoNoRedirect) androidx.recyclerview.widget.b_2.b(retrofitBuilder, config.apiSumoBaseUrl, ApiSumoNoRedirect.class,
                "retrofitBuilder.baseUrl(\u2026moNoRedirect::class.java)");
    }

}
