package app.serialization

import kotlinx.serialization.KSerializer

/**
 * Serializer bound to Label through the annotation on that class.
 */
class LabelSerializer : KSerializer<Label>{

}
