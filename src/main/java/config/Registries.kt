package config

/**
 * The registry in force for the running process.
 */
class Registry

object Registries {
    /**
     * JvmStatic, so Java reads it as Registries.getCurrent(). Replacing it changes the registry
     * for every later reader.
     */
    @JvmStatic
    var current: Registry = Registry()
}
