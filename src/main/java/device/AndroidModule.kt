package device

/** Module of the Android-side bindings: preferences and the messaging client. */
class AndroidModule
