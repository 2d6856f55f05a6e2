package app.sumo.di;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.check.NullChecks;
import app.http.CallClient;
import app.http.util.TimeoutChecks;
import app.inject.InstanceProvider;
import app.module.NetworkModule;

/**
 * Builds a client whose connect, read, write and whole-call timeouts are all 80 seconds.
 */
public final class TimeoutOkHttpClientFactory implements InstanceProvider {

    public final NetworkModule module;

    public final InstanceProvider<CallClient.Builder> okHttpClientBuilderProvider;

    public TimeoutOkHttpClientFactory(
            NetworkModule module,
            InstanceProvider<CallClient.Builder> okHttpClientBuilderProvider
    ) {
        this.module = module;
        this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    }

    @Override
    public Object get() {
        // The provided builder is changed in place, so the new timeouts stay on that builder
        // instance after this call.
        CallClient.Builder okHttpClientBuilder = okHttpClientBuilderProvider.get();
        Objects.requireNonNull(module);
        NullChecks.checkNotNullParameter(okHttpClientBuilder, "okHttpClientBuilder");
        TimeUnit unit = TimeUnit.SECONDS;
        NullChecks.checkNotNullParameter(unit, "unit");
        // 80 second limit for every timeout of the client
        okHttpClientBuilder.connectTimeout = TimeoutChecks.checkDuration("timeout", 80L, unit);
        okHttpClientBuilder.readTimeout = TimeoutChecks.checkDuration("timeout", 80L, unit);
        okHttpClientBuilder.writeTimeout = TimeoutChecks.checkDuration("timeout", 80L, unit);
        okHttpClientBuilder.callTimeout = TimeoutChecks.checkDuration("timeout", 80L, unit);
        return new CallClient(okHttpClientBuilder);
    }

}
