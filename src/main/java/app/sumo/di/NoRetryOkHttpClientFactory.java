package app.sumo.di;

import java.util.Objects;

import app.check.NullChecks;
import app.http.CallClient;
import app.inject.InstanceProvider;
import app.module.NetworkModule;

/**
 * Builds a client that does not follow redirects.
 */
public final class NoRetryOkHttpClientFactory implements InstanceProvider {

    public final NetworkModule module;

    public final InstanceProvider<CallClient.Builder> okHttpClientBuilderProvider;

    public NoRetryOkHttpClientFactory(
            NetworkModule module,
            InstanceProvider<CallClient.Builder> okHttpClientBuilderProvider
    ) {
        this.module = module;
        this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    }

    @Override
    public Object get() {
        // The provided builder is changed in place before the client is built.
        CallClient.Builder okHttpClientBuilder = okHttpClientBuilderProvider.get();
        Objects.requireNonNull(module);
        NullChecks.checkNotNullParameter(okHttpClientBuilder, "okHttpClientBuilder");
        // Redirect responses are returned to the caller as they are instead of being followed.
        okHttpClientBuilder.followRedirects = false;
        return new CallClient(okHttpClientBuilder);
    }

}
