package app.sumo.di;

import java.util.Objects;

import app.check.NullChecks;
import app.http.CallClient;
import app.inject.InstanceProvider;
import app.module.NetworkModule;

/**
 * Wraps the provided builder into a client with no changes to its settings.
 */
public final class OkHttpClientFactory implements InstanceProvider {

    public final NetworkModule module;

    public final InstanceProvider<CallClient.Builder> okHttpClientBuilderProvider;

    public OkHttpClientFactory(
            NetworkModule module,
            InstanceProvider<CallClient.Builder> okHttpClientBuilderProvider
    ) {
        this.module = module;
        this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    }

    /**
     * The builder is resolved and null-checked before use; a null builder throws with the name
     * okHttpClientBuilder.
     */
    @Override
    public Object get() {
        CallClient.Builder okHttpClientBuilder = okHttpClientBuilderProvider.get();
        Objects.requireNonNull(module);
        NullChecks.checkNotNullParameter(okHttpClientBuilder, "okHttpClientBuilder");
        return new CallClient(okHttpClientBuilder);
    }

}
