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
 * Builds a REST builder over the provided HTTP client with a JSON converter added.
 */
public final class PrimaryRetrofitBuilderFactory implements InstanceProvider {

    public final NetworkModule module;

    public final InstanceProvider<RequestComponents> requestComponentsProvider;

    public final InstanceProvider<CallClient> okHttpClientProvider;

    public PrimaryRetrofitBuilderFactory(
            NetworkModule module,
            InstanceProvider<RequestComponents> requestComponentsProvider,
            InstanceProvider<CallClient> okHttpClientProvider
    ) {
        this.module = module;
        this.requestComponentsProvider = requestComponentsProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    /**
     * Both providers are resolved before the checks. A null value throws with its parameter name.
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
        // The JSON converter is appended after any converters the builder already holds, and a new
        // converter instance is created on every call.
        retrofitBuilder.converterFactories.add(converterFactory);
        return retrofitBuilder;
    }

}
