/*
 * Serializable menu entry whose url and nested submenu list default to null when absent.
 */
package no.tv2.android.tv2no.app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In the serialized form, subItems is read from and written to the key sub_items.
 */
@Serializable
data class MenuItem(
    val id: Int,
    val title: String,
    val icon: String,
    val url: String? = null,
    @SerialName("sub_items")
    val subItems: List<SubmenuItem>? = null
)
