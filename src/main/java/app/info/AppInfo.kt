package app.info

/**
 * The app that uses the data library, as its requests name it.
 */
class AppInfo(
    val name: String,
    val version: String,
)
