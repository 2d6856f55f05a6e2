package app.module

/**
 * Owner of the data library's network bindings (app/sumo/di).
 */
class NetworkModule
