/*
 * An analytics parameter, given by the name it is reported under.
 */
package app.events

interface AnalyticsParam {
    val paramName: String
}
