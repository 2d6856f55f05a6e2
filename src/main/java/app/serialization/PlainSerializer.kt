package app.serialization

import kotlinx.serialization.KSerializer

/**
 * Serializer for Plain values; its body defines no members of its own.
 */
class PlainSerializer : KSerializer<Plain> {

}
