/*
 * A serializable content type with nothing beyond BaseContent, left open for subclasses.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.Serializable

@Serializable
open class Channel : BaseContent()
