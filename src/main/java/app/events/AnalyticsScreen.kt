package app.events

/** A screen that AnalyticsTracker.trackScreen reports. */
interface AnalyticsScreen
