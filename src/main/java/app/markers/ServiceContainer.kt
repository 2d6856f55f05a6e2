/*
 * Keeps one service registry per container and builds a new app graph over it, with a device user
 * agent, each time the graph is asked for.
 */
package app.markers

import android.app.Application
import android.content.Context
import app.config.ConfigArgs
import app.device.DeviceUserAgent
import app.device.ServiceRegistry
import app.device2.DeviceInfo
import app.sdk.ServiceManager
import dagger.internal.DoubleCheck
import javax.inject.Provider
import wiring.AppGraph

/** Holds the libraries' service manager and builds the app graph over it. */
class ServiceContainer(
    val application: Application,
    val context: Context,
    val configArgs: ConfigArgs,
    val parent: ServiceContainer?
) {
    /**
     * DoubleCheck makes the registry a lazy singleton, so every graph from this container shares
     * the same service manager.
     */
    @JvmField
    val serviceManagerProvider: Provider<ServiceManager> = DoubleCheck.provider(Provider<ServiceManager> { ServiceRegistry() })

    /**
     * This provider caches nothing: each get() builds a new graph and a new user agent.
     */
    @JvmField
    val appGraphProvider: Provider<AppGraph> = Provider {
        AppGraph(serviceManagerProvider.get(), DeviceUserAgent(context, configArgs, DeviceInfo(context)))
    }

    class Builder(val parent: ServiceContainer?) : EmptyMarkers.Marker
}
