package app.sumo.di;

import no.tv2.android.lib.data.sumo.base.PlayerEventsApi;

import app.config.ApiConfig;
import app.inject.InstanceProvider;
import app.module.NetworkModule;
import app.rest.RestClient;

/**
 * Produces PlayerEventsApi rooted at config.playerEventsBaseUrl, the only factory here that uses
 * that URL.
 */
public final class PlayerEventsApiFactory implements InstanceProvider {

    public final NetworkModule module;

    public final InstanceProvider<ApiConfig> configProvider;

    public final InstanceProvider<RestClient.Builder> retrofitBuilderProvider;

    public PlayerEventsApiFactory(
            NetworkModule module,
            InstanceProvider<ApiConfig> configProvider,
            InstanceProvider<RestClient.Builder> retrofitBuilderProvider
    ) {
        this.module = module;
        this.configProvider = configProvider;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
    }

    /**
     * Both providers are resolved before the checks. A null config or builder throws with its
     * parameter name.
     */
    @Override
    public Object get() {
        ApiConfig config = configProvider.get();
        RestClient.Builder retrofitBuilder = retrofitBuilderProvider.get();
        // null checks on the module and both dependencies
        kotlin.reflect.jvm.internal.impl.types.a_2.c(module, config, "config", retrofitBuilder, "retrofitBuilder");
        // sets the base URL, builds the client and creates the API
        return (PlayerEventsApi) androidx.recyclerview.widget.b_2.b(retrofitBuilder, config.playerEventsBaseUrl, PlayerEventsApi.class,
                "retrofitBuilder.baseUrl(\u2026yerEventsApi::class.java)");
    }

}
