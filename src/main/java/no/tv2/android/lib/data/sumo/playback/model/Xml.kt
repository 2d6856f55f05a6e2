/*
 * Marker annotation with no members, so Kotlin's default targets and retention apply.
 */
package no.tv2.android.lib.data.sumo.playback.model

annotation class Xml
