package app.sdk

/** The API a library registers with the ServiceManager, keyed by its class. */
interface LibraryApi
