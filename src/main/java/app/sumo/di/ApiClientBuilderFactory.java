package app.sumo.di;

import java.util.Objects;

import app.check.NullChecks;
import app.config.ApiConfig;
import app.cookie.CookieStorage;
import app.http.CallClient;
import app.http.CallInterceptor;
import app.inject.InstanceProvider;
import app.module.NetworkModule;
import app.request.RequestComponents;
import app.sumo.interceptor.AppInfoInterceptor;
import app.sumo.interceptor.AuthenticationInterceptor;
import app.sumo.interceptor.UserAgentInterceptor;

/**
 * Assembles the HTTP client builder shared by the API clients. It adds cookie storage, cache and
 * the request interceptors.
 */
public final class ApiClientBuilderFactory implements InstanceProvider {

    public final NetworkModule module;

    public final InstanceProvider<RequestComponents> requestComponentsProvider;

    public final InstanceProvider<UserAgentInterceptor> userAgentInterceptorProvider;

    public final InstanceProvider<AppInfoInterceptor> appInfoInterceptorProvider;

    public final InstanceProvider<AuthenticationInterceptor> authenticationInterceptorProvider;

    public final InstanceProvider<ApiConfig> configProvider;

    public ApiClientBuilderFactory(
            NetworkModule module,
            InstanceProvider<RequestComponents> requestComponentsProvider,
            InstanceProvider<UserAgentInterceptor> userAgentInterceptorProvider,
            InstanceProvider<AppInfoInterceptor> appInfoInterceptorProvider,
            InstanceProvider<AuthenticationInterceptor> authenticationInterceptorProvider,
            InstanceProvider<ApiConfig> configProvider
    ) {
        this.module = module;
        this.requestComponentsProvider = requestComponentsProvider;
        this.userAgentInterceptorProvider = userAgentInterceptorProvider;
        this.appInfoInterceptorProvider = appInfoInterceptorProvider;
        this.authenticationInterceptorProvider = authenticationInterceptorProvider;
        this.configProvider = configProvider;
    }

    /**
     * All five providers are resolved before any check. A null result throws with that parameter's
     * name rather than failing later inside the builder.
     */
    @Override
    public Object get() {
        RequestComponents requestComponents = requestComponentsProvider.get();
        UserAgentInterceptor userAgentInterceptor = userAgentInterceptorProvider.get();
        AppInfoInterceptor appInfoInterceptor = appInfoInterceptorProvider.get();
        AuthenticationInterceptor authenticationInterceptor = authenticationInterceptorProvider.get();
        ApiConfig config = configProvider.get();
        Objects.requireNonNull(module);
        NullChecks.checkNotNullParameter(requestComponents, "requestComponents");
        NullChecks.checkNotNullParameter(userAgentInterceptor, "userAgentInterceptor");
        NullChecks.checkNotNullParameter(appInfoInterceptor, "appInfoInterceptor");
        NullChecks.checkNotNullParameter(authenticationInterceptor, "authenticationInterceptor");
        NullChecks.checkNotNullParameter(config, "config");
        // The builder comes from requestComponents and is modified in place. Anything it already
        // carries is kept, and the additions below go after it.
        CallClient.Builder builder = requestComponents.newHttpClientBuilder(true);
        CookieStorage cookieJar = requestComponents.cookieJar();
        Objects.requireNonNull(builder);
        NullChecks.checkNotNullParameter(cookieJar, "cookieJar");
        builder.cookieJar = cookieJar;
        // The cache is taken as returned without a null check, unlike the cookie jar.
        builder.cache = requestComponents.cache();
        // Interceptors run in the order they are added: user agent, then app info, then
        // authentication, then any configured extras. Reordering changes which headers later
        // interceptors see.
        builder.addInterceptor(userAgentInterceptor);
        builder.addInterceptor(appInfoInterceptor);
        builder.addInterceptor(authenticationInterceptor);
        // extra interceptors from the configuration, if any
        Iterable interceptors = config.interceptors;
        if (interceptors != null) {
            for (CallInterceptor interceptor : (Iterable<CallInterceptor>) interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        return builder;
    }

}
