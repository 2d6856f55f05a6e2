/*
 * Makes a Retrofit builder bound to the OkHttp client from its provider, with the JSON converter
 * from JsonConverterFactory added. The builder has no base URL yet; each API factory sets its own
 * before building. SumoComponentBuilder does not memoize this factory, so every API factory and
 * the final AuthRepository call run get() again, while the client underneath is shared through
 * DoubleCheck.provider.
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

public final class PrimaryRetrofitBuilderFactory implements Provider {

    public final NetworkModule module;

    public final Provider<RequestComponents> requestComponentsProvider;

    public final Provider<OkHttpClient> okHttpClientProvider;

    public PrimaryRetrofitBuilderFactory(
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
        // Retrofit tries converter factories in the order added, so any that RequestComponents has
        // already put on this builder are consulted before the JSON one.
        Retrofit.Builder retrofitBuilder = requestComponents.newRestClientBuilder(okHttpClient);
        Converter.Factory converterFactory = JsonConverterFactory.create();
        retrofitBuilder.addConverterFactory(converterFactory);
        return retrofitBuilder;
    }

}
