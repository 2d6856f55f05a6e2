/*
 * Gathers the values the network graph needs and wires this package's factories into an
 * AuthRepository by hand. The three setters store context, session config and app info; build()
 * then creates providers that read the fields when called, three OkHttp clients each made once,
 * three Retrofit builder factories over them and eight API services made lazily. One AuthStorage
 * and one AuthDomains are shared by the authentication interceptors and the repository.
 */
package app.sumo.di;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import app.codec.EntryMeta;
import app.codec.FullConverter;
import app.component.ComponentBuilder;
import app.config.ApiConfig;
import app.info.AppInfo;
import app.module.NetworkModule;
import app.request.RequestComponents;
import app.rest.converter.JsonConverterFactory;
import app.sumo.interceptor.AppInfoInterceptor;
import app.sumo.interceptor.AuthenticationInterceptor;
import app.sumo.interceptor.UserAgentInterceptor;
import auth.ApiServices;
import auth.AuthRepository;
import authdata.AuthDomains;
import authdata.AuthStorage;
import config.RequestConfiguration;
import dagger.internal.DoubleCheck;
import kotlin.jvm.internal.DefaultConstructorMarker;
import retrofit2.Retrofit;

/**
 * Collects the context, session config and app info that are set through the three
 * transform/convert/bindContext calls; each call returns this builder so calls can be chained.
 */
public final class SumoComponentBuilder implements ComponentBuilder, FullConverter {

    public Context context;

    public EntryMeta sessionConfig;

    public AppInfo appInfo;

    public RequestComponents requestComponents;

    public ApiConfig config;

    /**
     * Created with the builder and never replaced, so every AuthenticationInterceptor and the
     * AuthRepository work on this same instance.
     */
    public AuthStorage authStorage = new AuthStorage();

    /**
     * The marker is ignored; every field except authStorage starts null.
     */
    public SumoComponentBuilder(DefaultConstructorMarker marker) {}

    @Override
    public Object transform(AppInfo appInfo) {
        // Read later, each time build()'s lambda creates an AppInfoInterceptor.
        this.appInfo = appInfo;
        return this;
    }

    @Override
    public Object convert(EntryMeta sessionConfig) {
        // Throws NullPointerException before the field changes, so a rejected call leaves the
        // builder as it was.
        Objects.requireNonNull(sessionConfig);
        this.sessionConfig = sessionConfig;
        return this;

    }

    @Override
    public Object bindContext(Context context) {
        // Same rule as convert: null throws and the previous context stays.
        Objects.requireNonNull(context);
        this.context = context;
        return this;

    }

    /**
     * Joins the factories: the plain client serves the APIs, the long-timeout one purchases and
     * the one that doesn't follow redirects the URL shortener; each API is made once, when first
     * asked for.
     */
    public AuthRepository build() {
        NetworkModule module = new NetworkModule();
        // These lambdas read the fields when called, not now, whereas AuthDomains below takes
        // config at once.
        Provider<ApiConfig> configProvider = () -> config;
        Provider<RequestComponents> requestComponentsProvider = () -> requestComponents;
        AuthDomains authDomains = new AuthDomains(config);
        // Not memoized, so each client factory below triggers its own
        // ApiClientBuilderFactory.get() and receives fresh interceptors from these lambdas.
        Provider clientBuilder = new ApiClientBuilderFactory(module, requestComponentsProvider,
                () -> new UserAgentInterceptor(sessionConfig), () -> new AppInfoInterceptor(appInfo),
                () -> new AuthenticationInterceptor(authStorage, authDomains), configProvider);
        // DoubleCheck.provider builds each client on first call and returns that one thereafter,
        // so all APIs on one Retrofit builder factory share a client.
        Provider primary = new PrimaryRetrofitBuilderFactory(module, requestComponentsProvider,
                DoubleCheck.provider(new OkHttpClientFactory(module, clientBuilder)));
        Provider secondary = new SecondaryRetrofitBuilderFactory(module, requestComponentsProvider,
                DoubleCheck.provider(new TimeoutOkHttpClientFactory(module, clientBuilder)));
        Provider tertiary = new TertiaryRetrofitBuilderFactory(module, requestComponentsProvider,
                DoubleCheck.provider(new NoRetryOkHttpClientFactory(module, clientBuilder)));
        // DoubleCheck.lazy defers each API factory until the lazy's get() is first called, then
        // keeps that service for later calls.
        ApiServices services = new ApiServices(
                DoubleCheck.lazy(new SumoDataApiFactory(module, configProvider, primary)),
                DoubleCheck.lazy(new ContentApiFactory(module, configProvider, primary)),
                DoubleCheck.lazy(new PlayerEventsApiFactory(module, configProvider, primary)),
                DoubleCheck.lazy(new ApiSumoApiFactory(module, configProvider, primary)),
                DoubleCheck.lazy(new ProductsApiFactory(module, configProvider, primary)),
                DoubleCheck.lazy(new PurchaseApiFactory(module, configProvider, secondary)),
                DoubleCheck.lazy(new MetadataApiFactory(module, configProvider, primary)),
                DoubleCheck.lazy(new NoRedirectApiFactory(module, configProvider, tertiary)),
                requestComponents);
        // primary.get() runs now, so the plain client chain is built during build(); if config or
        // requestComponents is still null, the null checks in those factories throw here.
        return new AuthRepository(new RequestConfiguration(JsonConverterFactory.json), authStorage, services,
                authDomains, (Retrofit.Builder) primary.get());
    }

}
