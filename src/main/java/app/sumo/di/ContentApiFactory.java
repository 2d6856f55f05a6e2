package app.sumo.di;

import no.tv2.android.lib.data.sumo.base.ContentApi;

import app.config.ApiConfig;
import app.inject.InstanceProvider;
import app.module.NetworkModule;
import app.rest.RestClient;

/**
 * Produces the ContentApi client rooted at config.contentBaseUrl.
 */
public final class ContentApiFactory implements InstanceProvider {

    public final NetworkModule module;

    public final InstanceProvider<ApiConfig> configProvider;

    public final InstanceProvider<RestClient.Builder> retrofitBuilderProvider;

    public ContentApiFactory(
            NetworkModule module,
            InstanceProvider<ApiConfig> configProvider,
            InstanceProvider<RestClient.Builder> retrofitBuilderProvider
    ) {
        this.module = module;
        this.configProvider = configProvider;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
    }

    /**
     * Config and builder are fetched before validation. The API is created against whichever
     * builder instance the provider hands out.
     */
    @Override
    public Object get() {
        ApiConfig config = configProvider.get();
        RestClient.Builder retrofitBuilder = retrofitBuilderProvider.get();
        // null checks on the module and both dependencies
        kotlin.reflect.jvm.internal.impl.types.a_2.c(module, config, "config", retrofitBuilder, "retrofitBuilder");
        // sets the base URL, builds the client and creates the API
        return (ContentApi) androidx.recyclerview.widget.b_2.b(retrofitBuilder, config.contentBaseUrl, ContentApi.class,
                "retrofitBuilder.baseUrl(\u2026e(ContentApi::class.java)");
    }

}
