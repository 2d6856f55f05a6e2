/*
 * Enumerates season kinds; DEFAULT is the initial seasonType of Season.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.Serializable

@Serializable
public enum class SeasonType {
	DEFAULT,

	TODAY,

	FUTURE,

	PAST,
}
