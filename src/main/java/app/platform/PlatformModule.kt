package app.platform

/** Module of the platform bindings (the device helper). */
open class PlatformModule
