package app.sumo.di;

import java.util.Objects;

import app.check.NullChecks;
import app.http.CallClient;
import app.inject.InstanceProvider;
import app.module.NetworkModule;
import app.request.RequestComponents;
import app.rest.RestClient;
import app.rest.converter.JsonConverterFactory;

/**
 * Builds a REST builder over the provided HTTP client with a JSON converter added. The steps are
 * the same as PrimaryRetrofitBuilderFactory and differ only in which client is injected.
 */
public final class SecondaryRetrofitBuilderFactory implements InstanceProvider {

    public final NetworkModule module;

    public final InstanceProvider<RequestComponents> requestComponentsProvider;

    public final InstanceProvider<CallClient> okHttpClientProvider;

    public SecondaryRetrofitBuilderFactory(
            NetworkModule module,
            InstanceProvider<RequestComponents> requestComponentsProvider,
            InstanceProvider<CallClient> okHttpClientProvider
    ) {
        this.module = module;
        this.requestComponentsProvider = requestComponentsProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    /**
     * Dependencies are resolved first and then null-checked.
     */
    @Override
    public Object get() {
        RequestComponents requestComponents = requestComponentsProvider.get();
        CallClient okHttpClient = okHttpClientProvider.get();
        Objects.requireNonNull(module);
        NullChecks.checkNotNullParameter(requestComponents, "requestComponents");
        NullChecks.checkNotNullParameter(okHttpClient, "okHttpClient");
        RestClient.Builder retrofitBuilder = requestComponents.newRestClientBuilder(okHttpClient);
        JsonConverterFactory converterFactory = JsonConverterFactory.create();
        // The converter is appended at the end of the existing list, and each call adds a fresh
        // instance.
        retrofitBuilder.converterFactories.add(converterFactory);
        return retrofitBuilder;
    }

}
