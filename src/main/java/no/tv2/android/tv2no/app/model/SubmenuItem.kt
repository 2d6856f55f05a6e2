/*
 * Serializable submenu entry where id, title and url are all required.
 */
package no.tv2.android.tv2no.app.model

import kotlinx.serialization.Serializable

@Serializable
data class SubmenuItem(
    val id: Int,
    val title: String,
    val url: String
)
