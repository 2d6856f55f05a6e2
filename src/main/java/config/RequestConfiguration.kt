package config

import kotlinx.serialization.json.Json

/**
 * The JSON the services decode error bodies with.
 */
class RequestConfiguration(val json: Json)
