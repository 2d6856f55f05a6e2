package app.sink

import app.sdk.LibraryApi

/** The analytics library's API, registered under this key. */
interface AnalyticsSink : LibraryApi
