package no.tv2.android.lib.data.sumo.products.dto

import serializer.EnumSerializer

import kotlinx.serialization.Serializable

/**
 * Decoded through its own serializer instead of the default enum one, so an unknown value does not
 * fail the whole payload.
 */
@Serializable(with = TypeOfAccess.TypeOfAccessSerializer::class)
enum class TypeOfAccess {
    AVOD,
    PAID,
    HVOD,
    ;

    // Falls back to AVOD for values it does not know
    object TypeOfAccessSerializer : EnumSerializer<TypeOfAccess>(TypeOfAccess.AVOD, TypeOfAccess.values())
}
