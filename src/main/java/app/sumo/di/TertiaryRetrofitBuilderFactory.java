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
 * Builds a REST builder with a JSON converter, following the same steps as the other two builder
 * factories; only the injected client differs.
 */
public final class TertiaryRetrofitBuilderFactory implements InstanceProvider {

    public final NetworkModule module;

    public final InstanceProvider<RequestComponents> requestComponentsProvider;

    public final InstanceProvider<CallClient> okHttpClientProvider;

    public TertiaryRetrofitBuilderFactory(
            NetworkModule module,
            InstanceProvider<RequestComponents> requestComponentsProvider,
            InstanceProvider<CallClient> okHttpClientProvider
    ) {
        this.module = module;
        this.requestComponentsProvider = requestComponentsProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    /**
     * Both providers are resolved before validation.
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
        // The converter is appended after any converters already present, with a new instance on
        // every call.
        retrofitBuilder.converterFactories.add(converterFactory);
        return retrofitBuilder;
    }

}
