package updatedi

/** The component's provider of the update handler, which holds the store's app update manager. */
typealias AppUpdateManagerProvider = component.ConfigServiceProvider
