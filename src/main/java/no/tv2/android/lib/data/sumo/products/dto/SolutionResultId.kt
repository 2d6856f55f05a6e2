/*
 * Enumerates possible solution outcomes, which are decoded by its companion, an EnumSerializer
 * given the fallback constant and the full values array.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable
import serializer.EnumSerializer

/**
 * Pointing at the companion replaces the default enum serializer, so the fallback handling
 * applies.
 */
@Serializable(with = SolutionResultId.Companion::class)
enum class SolutionResultId {
    NOT_SUPPORTED,
    CHANGE_PRODUCT,
    BUY_ADDON,
    CHANGE_PRODUCT_AND_BUY_ADDON,
    ALREADY_INCLUDED,
    NOT_INCLUDED;

    // Unknown values fall back to NOT_INCLUDED
    @Suppress("unused")
    companion object : EnumSerializer<SolutionResultId>(
        NOT_INCLUDED,
        values(),
    )
}
