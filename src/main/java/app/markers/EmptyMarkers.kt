/*
 * Declares an empty interface that nests an empty Marker interface; neither has members.
 */
package app.markers

interface EmptyMarkers {

    interface Marker
}
