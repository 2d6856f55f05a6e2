// Stands in for the product's REST servers (content, user API, player events, player metadata and
// the URL shortener), which can't be had: an HTTP server on loopback that keeps its content,
// accounts, profiles, playback and short URLs in memory and answers every endpoint the data
// library's services call. Sign-in is a plain session cookie.
package no.tv2.android.lib.data.sumo.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.temporal.ChronoUnit

class SumoServer {

    private class Answer(val code: Int, val body: String? = null, val headers: Map<String, String> = emptyMap())

    private class Account(val id: Int, var fields: JsonObject, var password: String) {
        var pin: String? = null
        var pinAge: String? = null
        val profiles = LinkedHashMap<String, JsonObject>()
        var activeProfileId = ""
    }

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val accounts = LinkedHashMap<String, Account>()
    private val sessions = HashMap<String, Account>()
    private val assets = LinkedHashMap<Long, JsonObject>()
    private val episodes = HashMap<Long, List<Long>>()
    private val live = HashMap<Long, List<Long>>()
    private val shortUrls = HashMap<String, String>()

    private val plays = ArrayList<Long>()
    private val progress = LinkedHashMap<Long, Long>()
    private val playbackLogs = ArrayList<String>()

    /** The SMS a phone verification would send: the last code, by phone number. */
    val smsCodes = HashMap<String, String>()

    val url: String get() = "http://${http.address.address.hostAddress}:${http.address.port}/"

    init {
        val now = OffsetDateTime.now().truncatedTo(ChronoUnit.HOURS)
        assets[1] = content(1, "The movie", "movie")
        assets[10] = content(10, "The show", "show")
        episodes[10] = (0 until 40).map { 100L + it }
        episodes.getValue(10).forEachIndexed { i, id -> assets[id] = content(id, "Episode ${i + 1}", "episode", "category_id" to 10, "episode_number" to i + 1) }
        // One live broadcast an hour from now on: the second page starts after tomorrow's start.
        live[10] = (0 until 80).map { 500L + it }
        live.getValue(10).forEachIndexed { i, id -> assets[id] = content(id, "Live $i", "live", "live_broadcast_time" to now.plusHours(i.toLong()).toString()) }
        http.createContext("/") { exchange -> exchange.use { answer(it) } }
    }

    fun start() = apply { http.start() }

    fun stop() = http.stop(0)

    private fun content(id: Long, title: String, type: String, vararg more: Pair<String, Any>) = buildJsonObject {
        put("id", id); put("title", title); put("asset_type", type); put("duration", 1800)
        more.forEach { (k, v) -> put(k, if (v is Number) JsonPrimitive(v) else JsonPrimitive(v.toString())) }
        if (type == "movie") put("metadata", JsonArray(listOf(buildJsonObject { put("name", "age_limit"); put("value", "12") })))
    }

    private fun answer(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val body = exchange.requestBody.readBytes().decodeToString()
        val session = exchange.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }
            .map { it.trim() }.firstOrNull { it.startsWith("session=") }?.let { sessions[it.removePrefix("session=")] }
        val answer = runCatching { synchronized(this) { route(exchange.requestMethod, exchange.requestURI.path.trim('/'), query, body, session) } }
            .getOrElse { Answer(500, it.toString()) }
        answer.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        if (answer.body == null) {
            exchange.sendResponseHeaders(answer.code, -1)
        } else {
            val bytes = answer.body.toByteArray()
            exchange.responseHeaders.add("Content-Type", if (answer.body.startsWith("{") || answer.body.startsWith("[")) "application/json" else "text/plain")
            exchange.sendResponseHeaders(answer.code, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }

    private fun json(element: JsonElement, code: Int = 200, headers: Map<String, String> = emptyMap()) = Answer(code, element.toString(), headers)

    private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject(pairs.associate { (k, v) ->
        k to when (v) { null -> kotlinx.serialization.json.JsonNull; is JsonElement -> v; is Number -> JsonPrimitive(v); is Boolean -> JsonPrimitive(v); else -> JsonPrimitive(v.toString()) }
    })

    private fun page(ids: List<Long>, start: Int, size: Int) =
        json(obj("assets" to JsonArray(ids.drop(start).take(size).map { assets.getValue(it) }), "total" to ids.size, "start" to start, "size" to size))

    private fun route(method: String, path: String, q: Map<String, String>, body: String, user: Account?): Answer {
        val segments = path.split('/')
        val id = segments.firstNotNullOfOrNull { it.toLongOrNull() } ?: 0L
        val key = "$method " + segments.joinToString("/") { if (it.toLongOrNull() != null) "#" else it }
        val input = if (body.startsWith("{")) Json.parseToJsonElement(body).jsonObject else JsonObject(emptyMap())
        fun str(name: String) = input[name]?.jsonPrimitive?.content
        return when (key) {
            // content
            "GET rest/assets/#" -> assets[id]?.let { json(it) } ?: Answer(404)
            "GET rest/assets/#/next" -> assets[id + 1]?.let { json(it) } ?: Answer(404)
            "GET rest/shows/#" -> json(assets.getValue(id))
            "GET rest/shows/#/seasons" -> json(JsonArray((1..2).map { obj("id" to id * 100 + it, "title" to "Season $it", "metadata" to JsonArray(listOf(obj("name" to "episode_count", "value" to "20")))) }))
            "GET rest/shows/#/episodes", "GET rest/shows/#/live/archive" -> page(episodes[id].orEmpty(), q.getValue("start").toInt(), q.getValue("size").toInt())
            "GET rest/shows/#/live" -> page(live[id].orEmpty(), q.getValue("start").toInt(), q.getValue("size").toInt())
            "GET rest/categories/path" -> json(obj("id" to 7, "title" to q.getValue("categoryPath").trimEnd('/'), "category_type" to "show_news"))
            "GET rest/assets/#/items" -> json(JsonArray(listOf(obj("id" to 1, "title" to "Start", "asset_id" to id, "time_begin" to 0, "time_end" to 60))))
            "GET rest/live_channels" -> json(obj("channels" to JsonArray(listOf(obj("id" to 1, "title" to "Channel 1"), obj("id" to 2, "title" to "Channel 2")))))
            "GET rest/live_channels/#/epg" -> json(epg(id, LocalDate.now()))
            "GET rest/live_channels/epg" -> json(obj("epgs" to JsonArray(listOf(1L, 2L).map { epg(it, LocalDate.now().plusDays(q["day"]?.toLong() ?: 0)) })))
            "GET rest/terms/current" -> json(obj("version" to "1", "text" to "Terms of use"))
            "POST resume/progress" -> { progress[input.getValue("assetId").jsonPrimitive.long] = input.getValue("progress").jsonPrimitive.long; Answer(204) }
            "GET ads/#" -> json(obj("ads" to JsonArray(listOf(JsonPrimitive("${url}stream/ad$id.mp4"))), "nextPollSeconds" to 30))
            "POST log" -> { playbackLogs.add(URLDecoder.decode(body.substringAfter("payload="), "UTF-8")); Answer(204) }
            "GET player-metadata-api/v3/asset/#" -> json(obj("tvov" to obj("stream" to "${url}stream/$id.mpd", "dur" to 1800, "cq" to q["products"]), "ads" to obj("url" to "${url}ads/$id")))
            // user
            "POST v3/user" -> register(input)
            "POST rest/user/login" -> accounts[str("user_name")].let {
                if (it == null || it.password != str("password")) json(obj("success" to false, "user" to (it != null), "error" to "Wrong user name or password", "error_code" to "WRONG_CREDENTIALS"), 401)
                else signIn(it)
            }
            "POST rest/user/logout" -> { sessions.values.removeAll { it == user }; json(obj(), headers = mapOf("Set-Cookie" to "session=; Path=/; Max-Age=0")) }
            "GET v3/user/login/check" -> sessions[q["credentials"]]?.let { json(it.fields) } ?: Answer(401)
            "POST urlshortener/url" -> { val code = "s${shortUrls.size + 1}"; shortUrls[code] = body; Answer(200, "/$code") }
            "GET url/${segments.last()}" -> shortUrls[segments.last()]?.let { Answer(301, headers = mapOf("Location" to it)) } ?: Answer(404)
            "GET rest/user/session/verify" -> json(obj("status" to if (user != null) "SESSION_AUTHENTICATED" else "SESSION_NOT_AUTHENTICATED", "session_verify_interval" to 60))
            "POST rest/user/forgot_password" -> if (str("email") in accounts) Answer(204) else Answer(404)
            else -> user?.let { signedIn(key, id, segments, q, input, it) } ?: Answer(401)
        }
    }

    private fun signedIn(key: String, id: Long, segments: List<String>, q: Map<String, String>, input: JsonObject, user: Account): Answer {
        fun str(name: String) = input[name]?.jsonPrimitive?.content
        return when (key) {
            "GET v3/user" -> json(user.fields)
            "PUT v3/user" -> { user.fields = JsonObject(user.fields + userFields(input)); json(user.fields) }
            "PUT v3/user/password" -> if (str("oldPassword") == user.password) { user.password = str("newPassword")!!; Answer(204) }
                else userError("password", "VALIDATION_ERROR")
            "PUT v3/user/consent", "PUT v3/user/consent/targeted_ads", "POST rest/user/terms/accept", "PUT v3/user/push_token/${segments.last()}",
            "PUT v3/user/push_token/#" -> Answer(204)
            "POST rest/user/verify_phone" -> when (str("step")) {
                "send" -> { smsCodes[str("mobile_number")!!] = (1000..9999).random().toString(); Answer(204) }
                else -> if (smsCodes[user.fields.getValue("mobile_number").jsonPrimitive.content] == str("code")) {
                    user.fields = JsonObject(user.fields + ("mobile_status" to JsonPrimitive(1))); Answer(204)
                } else json(obj("description" to "Wrong code"), 400)
            }
            "GET v3/user/continue_watching" -> json(JsonArray((plays + progress.keys).distinct().mapNotNull { assets[it] }))
            "GET rest/user/continue_watching/shows/#" -> json(assets.getValue(episodes[id].orEmpty().lastOrNull { it in progress } ?: episodes.getValue(id).first()))
            "GET rest/user/viewing_history/assets/#" -> json(history(id))
            "GET rest/user/viewing_history/categories/#" -> json(JsonArray(progress.keys.filter { assets[it]?.get("category_id")?.jsonPrimitive?.long == id }.map { history(it) }))
            "GET rest/assets/#/parental_control" -> {
                val ageLimit = assets[id]?.get("metadata")?.let { (it as JsonArray).first().jsonObject.getValue("value").jsonPrimitive.content }
                val refused = ageLimit != null && user.pinAge != null && user.pinAge!!.toInt() < ageLimit.toInt()
                json(obj("age_limit" to ageLimit, "status" to if (refused) "UNAUTHORIZED" else "OK"))
            }
            // parental pin
            "POST v3/parental/pin" -> { user.pin = str("pin"); user.pinAge = str("age"); json(obj("age" to user.pinAge, "enabled" to true)) }
            "GET v3/parental" -> json(obj("age" to user.pinAge.orEmpty(), "enabled" to (user.pin != null)))
            "POST v3/parental/pin/verify" -> Answer(if (user.pin != null && user.pin == q["pin"]) 204 else 403)
            "DELETE v3/parental/pin" -> if (user.pin == q["pin"]) { user.pin = null; user.pinAge = null; Answer(204) } else Answer(403)
            "POST v3/parental/pin/reset" -> { user.pin = null; user.pinAge = null; Answer(204) }
            // profiles
            "GET v3/profiles" -> json(obj("activeProfileId" to user.activeProfileId, "canCreateProfile" to (user.profiles.size < 5),
                "config" to obj("maxProfiles" to 5), "profiles" to JsonArray(user.profiles.values.toList())))
            "POST v3/profiles" -> { val profileId = "p${user.profiles.size + 1}-${UUID.randomUUID().toString().take(4)}"; user.profiles[profileId] = JsonObject(input + ("id" to JsonPrimitive(profileId))); json(user.profiles.getValue(profileId)) }
            "PUT v3/profiles/active" -> if (str("id") in user.profiles) { user.activeProfileId = str("id")!!; Answer(204) } else Answer(404)
            "PUT v3/profiles/${segments.last()}" -> user.profiles.computeIfPresent(segments.last()) { k, _ -> JsonObject(input + ("id" to JsonPrimitive(k))) }?.let { json(it) } ?: Answer(404)
            "DELETE v3/profiles/${segments.last()}" -> if (user.profiles.remove(segments.last()) != null) Answer(204) else Answer(404)
            // playback
            "POST v3/play/#/check" -> Answer(if (id in assets) 204 else 404)
            "POST v3/play/#", "POST v3/download/#" -> if (id !in assets) json(obj("error" to obj("code" to "ASSET_NOT_FOUND"))) else {
                plays.add(id)
                val protocol = q["protocol"] ?: "DASH"
                json(obj("playback" to obj("url" to "${url}stream/$id.${if (protocol == "HLS") "m3u8" else "mpd"}", "type" to protocol,
                    "download" to if (segments[1] == "download") obj("expires" to OffsetDateTime.now().plusDays(30).toString()) else null)))
            }
            else -> Answer(404)
        }
    }

    private fun epg(channelId: Long, day: LocalDate) = obj("channel_id" to channelId, "end" to day.plusDays(1).atStartOfDay().atOffset(OffsetDateTime.now().offset).toString(),
        "epg_items" to JsonArray((0 until 24).map { hour ->
            val air = day.atStartOfDay().plusHours(hour.toLong()).atOffset(OffsetDateTime.now().offset)
            obj("channel_id" to channelId, "asset_id" to 500 + hour, "title" to "Programme $hour", "age" to null, "air_time" to air.toString(), "end_time" to air.plusHours(1).toString())
        }))

    private fun history(assetId: Long) = obj("assetId" to assetId, "assetTitle" to assets[assetId]?.get("title")?.jsonPrimitive?.content.orEmpty(),
        "categoryId" to (assets[assetId]?.get("category_id")?.jsonPrimitive?.long ?: -1), "progress" to (progress[assetId] ?: 0))

    private fun userFields(input: JsonObject) = mapOf(
        "email" to input.getValue("email"), "user_name" to input.getValue("email"), "first_name" to input.getValue("firstName"),
        "last_name" to input.getValue("lastName"), "mobile_number" to input.getValue("mobileNumber"),
        "date_of_birth" to JsonPrimitive(LocalDate.parse(input.getValue("dateOfBirth").jsonPrimitive.content).atStartOfDay().atOffset(OffsetDateTime.now().offset).toString()),
    )

    private fun userError(field: String, code: String) =
        json(obj("details" to JsonArray(listOf(obj("field" to field, "description" to "Not accepted"))), "errorCode" to code, "description" to "Not accepted"), 400)

    private fun register(input: JsonObject): Answer {
        val email = input.getValue("email").jsonPrimitive.content
        if (email in accounts) return userError("email", "USER_EXISTS")
        if (!input.getValue("agreement").jsonPrimitive.boolean) return userError("conditionsAccepted", "VALIDATION_ERROR")
        val account = Account(accounts.size + 1, JsonObject(emptyMap()), input.getValue("password").jsonPrimitive.content)
        account.fields = JsonObject(userFields(input) + mapOf("id" to JsonPrimitive(account.id), "logged_in" to JsonPrimitive(true), "mobile_status" to JsonPrimitive(0)))
        accounts[email] = account
        return signIn(account)
    }

    private fun signIn(account: Account): Answer {
        val token = UUID.randomUUID().toString()
        sessions[token] = account
        return json(account.fields, headers = mapOf("Set-Cookie" to "session=$token; Path=/"))
    }
}
