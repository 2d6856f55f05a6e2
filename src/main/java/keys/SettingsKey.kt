package keys

import app.sdk.LibraryApi

/** Key of the settings library's API. */
interface SettingsKey : LibraryApi
