/*
 * Produces an OkHttp client builder, not a built client, that carries the cookie jar and cache
 * from RequestComponents plus a fixed chain of interceptors. get() pulls every dependency from its
 * provider on each call, null-checks them, configures the builder and hands it back, so the client
 * factories can still change settings before they build it. Application interceptors run in the
 * order they are added: user agent, app info, authentication, then any from the configuration.
 */
package app.sumo.di;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import app.config.ApiConfig;
import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Interceptor;
import javax.inject.Provider;
import app.module.NetworkModule;
import app.request.RequestComponents;
import app.sumo.interceptor.AppInfoInterceptor;
import app.sumo.interceptor.AuthenticationInterceptor;
import app.sumo.interceptor.UserAgentInterceptor;

public final class ApiClientBuilderFactory implements Provider {

    public final NetworkModule module;

    public final Provider<RequestComponents> requestComponentsProvider;

    public final Provider<UserAgentInterceptor> userAgentInterceptorProvider;

    public final Provider<AppInfoInterceptor> appInfoInterceptorProvider;

    public final Provider<AuthenticationInterceptor> authenticationInterceptorProvider;

    public final Provider<ApiConfig> configProvider;

    public ApiClientBuilderFactory(
            NetworkModule module,
            Provider<RequestComponents> requestComponentsProvider,
            Provider<UserAgentInterceptor> userAgentInterceptorProvider,
            Provider<AppInfoInterceptor> appInfoInterceptorProvider,
            Provider<AuthenticationInterceptor> authenticationInterceptorProvider,
            Provider<ApiConfig> configProvider
    ) {
        this.module = module;
        this.requestComponentsProvider = requestComponentsProvider;
        this.userAgentInterceptorProvider = userAgentInterceptorProvider;
        this.appInfoInterceptorProvider = appInfoInterceptorProvider;
        this.authenticationInterceptorProvider = authenticationInterceptorProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Object get() {
        // Every provider is asked again on each get(), so providers that construct new
        // interceptors give each returned builder its own interceptor instances.
        RequestComponents requestComponents = requestComponentsProvider.get();
        UserAgentInterceptor userAgentInterceptor = userAgentInterceptorProvider.get();
        AppInfoInterceptor appInfoInterceptor = appInfoInterceptorProvider.get();
        AuthenticationInterceptor authenticationInterceptor = authenticationInterceptorProvider.get();
        ApiConfig config = configProvider.get();
        Objects.requireNonNull(module);
        // Each check throws NullPointerException naming the parameter, so a missing dependency
        // fails here before RequestComponents is asked for a builder.
        Intrinsics.checkNotNullParameter(requestComponents, "requestComponents");
        Intrinsics.checkNotNullParameter(userAgentInterceptor, "userAgentInterceptor");
        Intrinsics.checkNotNullParameter(appInfoInterceptor, "appInfoInterceptor");
        Intrinsics.checkNotNullParameter(authenticationInterceptor, "authenticationInterceptor");
        Intrinsics.checkNotNullParameter(config, "config");
        OkHttpClient.Builder builder = requestComponents.newHttpClientBuilder(true);
        // The cookie jar and cache are read from RequestComponents on every call rather than kept
        // here.
        CookieJar cookieJar = requestComponents.cookieJar();
        Objects.requireNonNull(builder);
        Intrinsics.checkNotNullParameter(cookieJar, "cookieJar");
        builder.cookieJar(cookieJar);
        builder.cache(requestComponents.cache());
        builder.addInterceptor(userAgentInterceptor);
        builder.addInterceptor(appInfoInterceptor);
        builder.addInterceptor(authenticationInterceptor);
        // extra interceptors from the configuration, if any
        List<Interceptor> interceptors = config.interceptors;
        // A null list adds nothing, the same as an empty one; config interceptors go last, so they
        // see each request after the authentication interceptor has handled it.
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        // Returned unbuilt so each client factory can add its own settings and call build()
        // itself.
        return builder;
    }

}
