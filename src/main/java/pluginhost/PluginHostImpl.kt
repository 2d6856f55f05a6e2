/*
 * Declares an implementation of the plugin host interface that adds no members.
 */
package pluginhost

class PluginHostImpl : PluginHost
