package debugdi

/** The preferences the debug settings are saved to: the same ones they are read from. */
typealias SaveDebugSettingsProvider = GetDebugSettingsProvider
