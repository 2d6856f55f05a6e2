/*
 * Makes a Retrofit builder bound to the OkHttp client from its provider and adds the JSON
 * converter; its code matches the primary builder factory, so which client it gets is what sets it
 * apart. In SumoComponentBuilder that is the 80 second timeout client and PurchaseApiFactory is
 * its only user; the builder is returned without a base URL for that factory to set.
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

public final class SecondaryRetrofitBuilderFactory implements Provider {

    public final NetworkModule module;

    public final Provider<RequestComponents> requestComponentsProvider;

    public final Provider<OkHttpClient> okHttpClientProvider;

    public SecondaryRetrofitBuilderFactory(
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
        // Converter factories are consulted in the order added, so any already on the builder from
        // RequestComponents come before this JSON one.
        Retrofit.Builder retrofitBuilder = requestComponents.newRestClientBuilder(okHttpClient);
        Converter.Factory converterFactory = JsonConverterFactory.create();
        retrofitBuilder.addConverterFactory(converterFactory);
        return retrofitBuilder;
    }

}
