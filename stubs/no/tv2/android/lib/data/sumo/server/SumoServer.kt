// Stands in for the product's REST servers (content, user API, player events, player metadata and
// the URL shortener), which can't be had: an HTTP server on loopback that keeps its content (assets,
// shows with their seasons, episodes and live broadcasts, live channels, category paths, chapter
// items), accounts, profiles, playback and short URLs in memory and answers every endpoint the data
// library's services call from what it holds, 404 for what it doesn't. Sign-in is a plain session
// cookie.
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
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.temporal.ChronoUnit

class SumoServer {

    private class Answer(val code: Int, val body: String? = null, val headers: Map<String, String> = emptyMap())

    private class Account(val id: Int, var fields: JsonObject, var password: String) {
        var pin: String? = null
        var pinAge: String? = null
        val profiles = LinkedHashMap<String, JsonObject>()
        var activeProfileId = ""
        /** The number the last verification code was sent to. */
        var mobileToVerify: String? = null
    }

    /** A season of a show: its number and the show's episodes filed under it. */
    private class Season(val id: Long, val number: Int, val episodes: List<Long>)

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val accounts = LinkedHashMap<String, Account>()
    private val sessions = HashMap<String, Account>()
    private val assets = LinkedHashMap<Long, JsonObject>()
    /** By show: its episodes, its seasons and its live broadcasts (each with channel and time), in order. */
    private val episodes = HashMap<Long, List<Long>>()
    private val seasons = HashMap<Long, List<Season>>()
    private val live = HashMap<Long, List<Long>>()
    private val channels = LinkedHashMap<Long, JsonObject>()
    /** Category path (without slashes) to the show it names. */
    private val categoryPaths = HashMap<String, Long>()
    /** By asset: its chapters, each a title and the second it begins at; the last runs to the asset's end. */
    private val chapters = HashMap<Long, List<Pair<String, Long>>>()
    private val shortUrls = HashMap<String, String>()

    private val plays = ArrayList<Long>()
    private val progress = LinkedHashMap<Long, Long>()
    private val playbackLogs = ArrayList<String>()

    /** The SMS a phone verification would send: the last code, by phone number. */
    val smsCodes = HashMap<String, String>()

    val url: String get() = "http://${http.address.address.hostAddress}:${http.address.port}/"

    init {
        fun at(time: LocalDateTime) = time.atZone(ZoneId.systemDefault()).toOffsetDateTime().toString()
        assets[1] = content(1, "The movie", "movie", "duration" to 6300, "has_items" to true, "metadata" to metadata("age_limit" to "12"))
        chapters[1] = listOf("Opening" to 0L, "The chase" to 1500L, "Ending" to 5400L)
        channels[1] = content(1, "TV 2 Direkte", "channel", "live" to true)
        channels[2] = content(2, "TV 2 Sport", "channel", "live" to true)

        assets[10] = content(10, "The show", "show", "category_type" to "show_season")
        categoryPaths["the-show"] = 10
        episodes[10] = (0 until 40).map { 100L + it }
        episodes.getValue(10).forEachIndexed { i, id -> assets[id] = content(id, "Episode ${i + 1}", "episode", "duration" to 1800, "category_id" to 10, "episode_number" to i + 1) }
        seasons[10] = episodes.getValue(10).chunked(20).mapIndexed { i, ids -> Season(1001L + i, i + 1, ids) }
        // One live broadcast an hour on channel 1 from this hour on: the show's second page of live starts after tomorrow's start.
        val hour = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS)
        live[10] = (0 until 80).map { 500L + it }
        live.getValue(10).forEachIndexed { i, id ->
            assets[id] = content(id, "Live $i", "live", "duration" to 3600, "category_id" to 10, "channel_id" to 1, "live_broadcast_time" to at(hour.plusHours(i.toLong())))
        }

        // A match every three hours of today and tomorrow on channel 2.
        assets[20] = content(20, "The match", "show", "category_type" to "show_event")
        categoryPaths["sport/the-match"] = 20
        live[20] = (0 until 16).map { 600L + it }
        live.getValue(20).forEachIndexed { i, id ->
            assets[id] = content(id, "Match ${i + 1}", "live", "duration" to 7200, "category_id" to 20, "channel_id" to 2, "live_broadcast_time" to at(LocalDate.now().atStartOfDay().plusHours(3L * i)))
        }
        http.createContext("/") { exchange -> exchange.use { answer(it) } }
    }

    fun start() = apply { http.start() }

    fun stop() = http.stop(0)

    private fun content(id: Long, title: String, type: String, vararg more: Pair<String, Any?>) = obj("id" to id, "title" to title, "asset_type" to type, *more)

    private fun metadata(vararg entries: Pair<String, String>) = JsonArray(entries.map { (name, value) -> obj("name" to name, "value" to value) })

    private fun JsonObject.text(name: String) = (this[name] as? JsonPrimitive)?.contentOrNull

    private fun JsonObject.number(name: String) = (this[name] as? JsonPrimitive)?.longOrNull

    private fun JsonObject.metadataValue(name: String) =
        (this["metadata"] as? JsonArray)?.map { it.jsonObject }?.firstOrNull { it.text("name") == name }?.text("value")

    private fun show(id: Long) = assets[id]?.takeIf { it.text("asset_type") == "show" }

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
            // the asset after this one in its show's episodes or live broadcasts
            "GET rest/assets/#/next" -> (episodes.values + live.values).firstNotNullOfOrNull { ids -> ids.indexOf(id).takeIf { it >= 0 }?.let { ids.getOrNull(it + 1) } }
                ?.let { json(assets.getValue(it)) } ?: Answer(404)
            "GET rest/shows/#" -> show(id)?.let { json(it) } ?: Answer(404)
            "GET rest/shows/#/seasons" -> show(id)?.let {
                json(JsonArray(seasons[id].orEmpty().map { season ->
                    obj("id" to season.id, "title" to "Season ${season.number}", "category_id" to id,
                        "metadata" to metadata("season_number" to "${season.number}", "episode_count" to "${season.episodes.count { it in assets }}"))
                }))
            } ?: Answer(404)
            "GET rest/shows/#/episodes", "GET rest/shows/#/live/archive" -> show(id)?.let { page(episodes[id].orEmpty(), q.getValue("start").toInt(), q.getValue("size").toInt()) } ?: Answer(404)
            "GET rest/shows/#/live" -> show(id)?.let { page(live[id].orEmpty(), q.getValue("start").toInt(), q.getValue("size").toInt()) } ?: Answer(404)
            "GET rest/categories/path" -> categoryPaths[q["categoryPath"].orEmpty().trim('/')]?.let { json(assets.getValue(it)) } ?: Answer(404)
            "GET rest/assets/#/items" -> assets[id]?.let { json(JsonArray(chapterItems(id, it.number("duration") ?: 0))) } ?: Answer(404)
            // all channels, or with asset_id the channel that broadcasts that asset
            "GET rest/live_channels" -> when (val assetId = q["asset_id"]?.toLongOrNull()) {
                null -> json(obj("channels" to JsonArray(channels.values.toList())))
                else -> assets[assetId]?.let { asset -> json(obj("channels" to JsonArray(channels.values.filter { it.number("id") == asset.number("channel_id") }))) } ?: Answer(404)
            }
            "GET rest/live_channels/#/epg" -> if (id in channels) json(epg(id, LocalDate.now())) else Answer(404)
            "GET rest/live_channels/epg" -> {
                val day = LocalDate.now().plusDays(q["day"]?.let { it.toLongOrNull() ?: return Answer(400) } ?: 0)
                json(obj("epgs" to JsonArray(channels.keys.map { epg(it, day) })))
            }
            "GET rest/terms/current" -> json(obj("version" to "1", "text" to "Terms of use"))
            "POST resume/progress" -> {
                val assetId = input.getValue("assetId").jsonPrimitive.long
                if (assetId in assets) { progress[assetId] = input.getValue("progress").jsonPrimitive.long; Answer(204) } else Answer(404)
            }
            "GET ads/#" -> if (id in assets) json(obj("ads" to JsonArray(listOf(JsonPrimitive("${url}stream/ad$id.mp4"))), "nextPollSeconds" to 30)) else Answer(404)
            "POST log" -> { playbackLogs.add(URLDecoder.decode(body.substringAfter("payload="), "UTF-8")); Answer(204) }
            "GET player-metadata-api/v3/asset/#" -> assets[id]?.let {
                json(obj("tvov" to obj("stream" to "${url}stream/$id.mpd", "dur" to (it.number("duration") ?: 0), "cq" to q["products"]), "ads" to obj("url" to "${url}ads/$id")))
            } ?: Answer(404)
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
            // The code is sent to the posted number and confirmed against that number, which the account then keeps as verified.
            "POST rest/user/verify_phone" -> when (str("step")) {
                "send" -> { user.mobileToVerify = str("mobile_number")!!; smsCodes[user.mobileToVerify!!] = (1000..9999).random().toString(); Answer(204) }
                else -> {
                    val number = user.mobileToVerify
                    if (number != null && smsCodes[number] == str("code")) {
                        user.fields = JsonObject(user.fields + mapOf("mobile_number" to JsonPrimitive(number), "mobile_status" to JsonPrimitive(1))); Answer(204)
                    } else json(obj("description" to "Wrong code"), 400)
                }
            }
            "GET v3/user/continue_watching" -> json(JsonArray((plays + progress.keys).distinct().mapNotNull { assets[it] }))
            "GET rest/user/continue_watching/shows/#" -> episodes[id]?.let { ids -> (ids.lastOrNull { it in progress } ?: ids.firstOrNull()) }?.let { json(assets.getValue(it)) } ?: Answer(404)
            "GET rest/user/viewing_history/assets/#" -> if (id in assets) json(history(id)) else Answer(404)
            "GET rest/user/viewing_history/categories/#" -> if (show(id) != null) json(JsonArray(progress.keys.filter { assets[it]?.number("category_id") == id }.map { history(it) })) else Answer(404)
            "GET rest/assets/#/parental_control" -> assets[id]?.let { asset ->
                val ageLimit = asset.metadataValue("age_limit")
                val refused = ageLimit != null && user.pinAge != null && user.pinAge!!.toInt() < ageLimit.toInt()
                json(obj("age_limit" to ageLimit, "status" to if (refused) "UNAUTHORIZED" else "OK"))
            } ?: Answer(404)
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

    /** A channel's programme for a day: its live broadcasts that air on that day, each ending after its duration. */
    private fun epg(channelId: Long, day: LocalDate): JsonObject {
        val zone = ZoneId.systemDefault()
        val broadcasts = assets.values.filter { it.number("channel_id") == channelId }
            .mapNotNull { asset -> asset.text("live_broadcast_time")?.let { asset to OffsetDateTime.parse(it) } }
            .filter { (_, air) -> air.atZoneSameInstant(zone).toLocalDate() == day }.sortedBy { it.second.toInstant() }
        return obj("channel_id" to channelId, "end" to day.plusDays(1).atStartOfDay(zone).toOffsetDateTime(),
            "epg_items" to JsonArray(broadcasts.map { (asset, air) ->
                obj("channel_id" to channelId, "asset_id" to asset.number("id"), "title" to asset.text("title"), "age" to asset.metadataValue("age_limit"),
                    "air_time" to air, "end_time" to air.plusSeconds(asset.number("duration") ?: 0))
            }))
    }

    /** An asset's chapters, each running to the next one's start and the last to the asset's end. */
    private fun chapterItems(assetId: Long, duration: Long) = chapters[assetId].orEmpty().let { list ->
        list.mapIndexed { i, (title, begin) ->
            val end = list.getOrNull(i + 1)?.second ?: duration
            obj("id" to assetId * 100 + i + 1, "title" to title, "asset_id" to assetId, "type" to "chapter", "presentable" to true,
                "time_begin" to begin, "time_end" to end, "duration" to end - begin)
        }
    }

    private fun history(assetId: Long) = obj("assetId" to assetId, "assetTitle" to assets.getValue(assetId).text("title").orEmpty(),
        "categoryId" to (assets.getValue(assetId).number("category_id") ?: -1), "progress" to (progress[assetId] ?: 0))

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
