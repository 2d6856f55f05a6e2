package startup

import wiring.ServiceRegistry

/** The registry the libraries started from, with its start-up level. */
class Initializer(val registry: ServiceRegistry, val level: Int)
