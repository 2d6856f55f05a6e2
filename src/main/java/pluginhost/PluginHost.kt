package pluginhost

/** Host for the app's plugins. */
interface PluginHost
