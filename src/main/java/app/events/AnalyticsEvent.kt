/*
 * An analytics event, given by its name and its category.
 */
package app.events

interface AnalyticsEvent {
    val eventName: String
    val eventCategory: String
}
