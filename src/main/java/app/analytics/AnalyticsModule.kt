package app.analytics

/** Module of the analytics bindings: Firebase Analytics and the tracker over it. */
class AnalyticsModule
