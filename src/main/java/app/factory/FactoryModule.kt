package app.factory

/** Module of the navigation controller binding. */
open class FactoryModule
