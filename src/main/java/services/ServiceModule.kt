package services

import app.platform.PlatformModule

/** Module of the service bindings: dispatchers, the app graph and the device helper. */
class ServiceModule : PlatformModule()
