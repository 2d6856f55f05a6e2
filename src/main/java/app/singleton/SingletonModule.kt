package app.singleton

/** Module of bindings to process-wide single instances. */
open class SingletonModule
