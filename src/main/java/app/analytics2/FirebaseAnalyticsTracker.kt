package app.analytics2

import com.google.firebase.analytics.FirebaseAnalytics

import app.analytics.AnalyticsTracker
import app.sdk.LibraryApi
import app.sdk.ServiceManager
import libraries.LibraryDescriptor

/**
 * Describes the AnalyticsTracker library over the FirebaseAnalytics instance it is given.
 */
class FirebaseAnalyticsTracker(private val analytics: FirebaseAnalytics) : LibraryDescriptor {
    override fun create(serviceManager: ServiceManager): LibraryApi = AnalyticsTracker(analytics)
}
