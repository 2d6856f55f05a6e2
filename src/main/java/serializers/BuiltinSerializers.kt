package serializers

/** Module of the app configuration binding. */
class BuiltinSerializers
