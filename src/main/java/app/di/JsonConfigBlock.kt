package app.di

import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule

/** Configures the app's Json with the serializers module of its date types. */
class JsonConfigBlock(private val module: SerializersModule) : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        // Replaces any serializers module set before rather than adding to it.
        builder.serializersModule = module
    }
}
