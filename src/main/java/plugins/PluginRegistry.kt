package plugins

import startup.Initializer

/** The start-up of the first app graph, kept for the plugins. */
object PluginRegistry {
    @JvmField
    var instance: Initializer? = null
}
