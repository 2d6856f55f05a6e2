/*
 * Field-less serializable type for a logout reply; it holds no decoded properties.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

@Serializable
class LogoutResponse
