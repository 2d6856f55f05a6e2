package app.analytics2

import com.google.firebase.analytics.FirebaseAnalytics

import app.analytics.AnalyticsTracker

/**
 * Implements AnalyticsTracker over the FirebaseAnalytics instance it is given.
 */
class FirebaseAnalyticsTracker(private val analytics: FirebaseAnalytics) : AnalyticsTracker {
}
