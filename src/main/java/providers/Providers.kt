/*
 * Adapts component methods to value providers and renames two of the component's config providers.
 * The version provider asks the component on each get, while the error provider is built fresh
 * without the component.
 */
package providers

import app.error.ErrorProvider
import app.version.VersionInfo
import component.AppComponent
import inject.ValueProvider
import java.util.Objects

typealias RemoteConfigProvider = component.RemoteConfigProvider

typealias AppUpdateProvider = component.ConfigServiceProvider

class AppVersionProvider(private val component: AppComponent) : ValueProvider<VersionInfo> {
    /**
     * A null version from the component throws NullPointerException with this message instead of
     * passing null on.
     */
    override fun get(): VersionInfo = Objects.requireNonNull(
        component.getVersionInfo(),
        "Cannot return null from a non-@Nullable component method"
    )
}

/**
 * The settings use case's error provider, which needs nothing from the component.
 */
class FeedbackRepositoryProvider(component: AppComponent) : ValueProvider<ErrorProvider> {
    override fun get(): ErrorProvider = ErrorProvider()
}
