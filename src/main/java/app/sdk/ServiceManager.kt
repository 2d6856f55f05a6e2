package app.sdk

/** Holds the registered library APIs and starts and stops their lifecycles. */
interface ServiceManager {
    fun startAll()
    /**
     * SdkLibraryApi is inferred by the caller; the class argument does not check it.
     */
    fun <SdkLibraryApi : LibraryApi> getApi(c: Class<out LibraryApi>): SdkLibraryApi
    fun stopAll()
    fun <SdkLibraryApi : LibraryApi> registerApi(type: Class<out LibraryApi>, api: SdkLibraryApi)
}
