/*
 * Makes a Retrofit builder bound to the OkHttp client from its provider and adds the JSON
 * converter, with code matching the primary builder factory. In SumoComponentBuilder its client is
 * the one that does not follow redirects, and NoRedirectApiFactory is its only user; that factory
 * sets the base URL on the returned builder before building.
 */
package app.sumo.di;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import javax.inject.Provider;
import app.module.NetworkModule;
import app.request.RequestComponents;
import retrofit2.Converter;
import retrofit2.Retrofit;
import app.rest.converter.JsonConverterFactory;

public final class TertiaryRetrofitBuilderFactory implements Provider {

    public final NetworkModule module;

    public final Provider<RequestComponents> requestComponentsProvider;

    public final Provider<OkHttpClient> okHttpClientProvider;

    public TertiaryRetrofitBuilderFactory(
            NetworkModule module,
            Provider<RequestComponents> requestComponentsProvider,
            Provider<OkHttpClient> okHttpClientProvider
    ) {
        this.module = module;
        this.requestComponentsProvider = requestComponentsProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public Object get() {
        RequestComponents requestComponents = requestComponentsProvider.get();
        OkHttpClient okHttpClient = okHttpClientProvider.get();
        Objects.requireNonNull(module);
        Intrinsics.checkNotNullParameter(requestComponents, "requestComponents");
        Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
        // Converters are tried in the order added, so any RequestComponents put on the builder
        // first take precedence over this JSON one.
        Retrofit.Builder retrofitBuilder = requestComponents.newRestClientBuilder(okHttpClient);
        Converter.Factory converterFactory = JsonConverterFactory.create();
        retrofitBuilder.addConverterFactory(converterFactory);
        return retrofitBuilder;
    }

}
