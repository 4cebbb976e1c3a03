// Stand-in for the app's REST server (common/IService.kt), which cannot be had here: an HTTP server on
// 127.0.0.1 with an in-memory store, answering in the envelope the app parses. Reference data that the
// real server owns comes from stubs/server/seed.json. Routes live in one file per area (UserRoutes.kt, ...),
// each adding itself in registerRoutes() below. Not part of the app.
package server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID

/** Starts the stand-in on the port given as the first argument (0 or none: any free port). */
fun main(args: Array<String>) {
    val server = StandInServer()
    println("Stand-in server: " + server.start(args.firstOrNull()?.toInt() ?: 0))
    Thread.currentThread().join()
}

class StandInServer(seedFile: File = File(System.getProperty("standin.seed", "stubs/server/seed.json"))) {

    val store = Store(JsonParser().parse(seedFile.readText()).asJsonObject)
    private val routes = ArrayList<Route>()
    private var http: HttpServer? = null

    init {
        registerRoutes()
    }

    /** The one place where the route files register their areas. */
    private fun registerRoutes() {
        userRoutes()
        notificationRoutes()
        costRoutes()
        stockRoutes()
        factoryRoutes()
        orderRoutes()
        quotationRoutes()
    }

    /** Adds a route; `pattern` segments in braces ("users/pass/{id}") are read with call.params. */
    fun route(method: String, pattern: String, handler: (Call) -> Reply) {
        routes.add(Route(method, pattern.trim('/').split('/'), handler))
    }

    /** Starts listening on 127.0.0.1 (port 0: a free port) and returns the base URL, ending in '/'. */
    fun start(port: Int = 0): String {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        server.start()
        http = server
        return url
    }

    val url: String
        get() = "http://127.0.0.1:${http!!.address.port}/"

    fun stop() {
        http?.stop(0)
        http = null
    }

    /**
     * Account Kit stand-in: issues the access token that the SMS check would give for this phone
     * (any written form: 0…, 84…, +84…). The users routes accept only tokens issued here, for that phone.
     */
    fun issueAccountKitToken(phone: String): String = synchronized(store) {
        val token = "AK" + UUID.randomUUID().toString().replace("-", "")
        store.accountKitTokens[token] = normalizePhone(phone)
        token
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val call = Call(this, exchange)
            val segments = exchange.requestURI.path.trim('/').split('/')
            val match = routes.filter { it.method == exchange.requestMethod && it.matches(segments) }
                    .maxByOrNull { r -> r.pattern.count { !it.startsWith("{") } }
            if (match == null) {
                Reply(404, envelope(404, "Không tìm thấy: ${exchange.requestMethod} ${exchange.requestURI.path}"))
            } else {
                match.pattern.forEachIndexed { i, p -> if (p.startsWith("{")) call.params[p.trim('{', '}')] = segments[i] }
                synchronized(store) { match.handler(call) }
            }
        } catch (e: ReplyException) {
            e.reply
        } catch (e: Exception) {
            e.printStackTrace()
            Reply(500, envelope(500, e.toString()))
        }
        val bytes = gson.toJson(reply.body).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private class Route(val method: String, val pattern: List<String>, val handler: (Call) -> Reply) {
        fun matches(segments: List<String>) = segments.size == pattern.size &&
                pattern.indices.all { pattern[it].startsWith("{") || pattern[it] == segments[it] }
    }
}

val gson = Gson()

/** In-memory data: tables of JSON objects, seeded from seed.json (arrays, and arrays inside objects as "key.member"). */
class Store(seed: JsonObject) {
    val tables = HashMap<String, MutableList<JsonObject>>()
    /** Login token -> user _id. */
    val sessions = HashMap<String, String>()
    /** Account Kit token -> phone (84…). */
    val accountKitTokens = HashMap<String, String>()

    init {
        for ((key, value) in seed.entrySet()) {
            if (value.isJsonArray) {
                tables[key] = value.asJsonArray.map { it.asJsonObject }.toMutableList()
            } else if (value.isJsonObject) {
                for ((member, list) in value.asJsonObject.entrySet()) {
                    tables["$key.$member"] = list.asJsonArray.map { it.asJsonObject }.toMutableList()
                }
            }
        }
    }

    fun table(name: String): MutableList<JsonObject> = tables.getOrPut(name) { ArrayList() }

    fun find(table: String, id: String): JsonObject? = table(table).firstOrNull { it.str("_id") == id }

    /** Stores `obj` with a new `_id` and ctime/utime, and returns it. */
    fun insert(table: String, obj: JsonObject): JsonObject {
        obj.addProperty("_id", newId())
        obj.addProperty("ctime", now())
        obj.addProperty("utime", now())
        table(table).add(obj)
        return obj
    }

    /** A 24-hex-digit id, like the real server's. */
    fun newId(): String = UUID.randomUUID().toString().replace("-", "").take(24)
}

/** One request: path params, query, headers, and the body as the app sends it (form, JSON or multipart). */
class Call(val server: StandInServer, exchange: HttpExchange) {
    val method: String = exchange.requestMethod
    val params = HashMap<String, String>()
    val query: Map<String, String> = decodeForm(exchange.requestURI.rawQuery ?: "")
    private val headers = exchange.requestHeaders
    private val contentType = exchange.requestHeaders.getFirst("Content-Type") ?: ""
    private val body: ByteArray = exchange.requestBody.readBytes()
    val form: Map<String, String> =
            if (contentType.startsWith("application/x-www-form-urlencoded")) decodeForm(String(body, Charsets.UTF_8)) else emptyMap()
    val json: JsonElement? =
            if (contentType.startsWith("application/json")) JsonParser().parse(String(body, Charsets.UTF_8)) else null
    val parts: Map<String, Part> =
            if (contentType.startsWith("multipart/")) parseMultipart(body, contentType.substringAfter("boundary=").trim('"')) else emptyMap()

    val store: Store get() = server.store

    fun header(name: String): String = headers.getFirst(name) ?: ""

    /** The login token: the `token` header, or the `token` query value (users/info and users/avatar send it there). */
    val token: String get() = header("token").ifEmpty { query["token"] ?: "" }

    /** The logged-in user, or an HTTP 401 reply (the app then posts TOKEN_INVALID) when the token is not a session. */
    fun requireUser(): JsonObject {
        val id = store.sessions[token] ?: throw ReplyException(Reply(401, envelope(401, "Phiên đăng nhập không hợp lệ")))
        return store.find("users", id)!!
    }

    /** A form value, or a JSON body member as text. */
    fun field(name: String): String = form[name] ?: json?.takeIf { it.isJsonObject }?.asJsonObject?.str(name) ?: ""
}

class Part(val name: String, val filename: String, val contentType: String, val bytes: ByteArray)

class Reply(val status: Int, val body: JsonObject)

class ReplyException(val reply: Reply) : RuntimeException(reply.body.toString())

/** The envelope the app parses: code, message (non-empty array), data.meta, data.entries. */
fun envelope(code: Int, message: String, entries: JsonElement = JsonArray(), meta: JsonElement = JsonObject()): JsonObject {
    val data = JsonObject()
    data.add("meta", meta)
    data.add("entries", entries)
    val body = JsonObject()
    body.addProperty("code", code)
    body.add("message", JsonArray().apply { add(message) })
    body.add("data", data)
    return body
}

/** Success: code 200 with the given entries (copies, so later store changes do not leak into a reply). */
fun ok(entries: List<JsonElement> = emptyList(), meta: JsonElement = JsonObject(), message: String = "Thành công"): Reply =
        Reply(200, envelope(200, message, JsonArray().apply { entries.forEach { add(it.deepCopy()) } }, meta))

/** Success with a single object as data.entries (ResponseObjectModel, GET globals). */
fun okObject(entry: JsonElement, meta: JsonElement = JsonObject(), message: String = "Thành công"): Reply =
        Reply(200, envelope(200, message, entry.deepCopy(), meta))

/** A paged list: `limit` rows of page `offset` (a page index), with meta.total. */
fun okPage(items: List<JsonElement>, call: Call): Reply {
    val limit = call.query["limit"]?.toInt() ?: items.size
    val from = (call.query["offset"]?.toInt() ?: 0) * limit
    val meta = JsonObject().apply { addProperty("total", items.size) }
    return ok(items.drop(from).take(limit), meta)
}

/** A business error: HTTP 200, code != 200, the message shown by the app. */
fun fail(message: String, code: Int = 400): Reply = Reply(200, envelope(code, message))

fun JsonObject.str(name: String): String = get(name)?.takeIf { it.isJsonPrimitive }?.asString ?: ""

/** Dates as the app parses them (yyyy-MM-dd'T'HH:mm:ss...). */
fun now(): String = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(Instant.now())

/** A phone in the stored 84… form: "0912…" and "+84912…" become "84912…". */
fun normalizePhone(phone: String): String {
    val p = phone.trim().removePrefix("+")
    return if (p.startsWith("0")) "84" + p.substring(1) else p
}

private fun decodeForm(text: String): Map<String, String> = text.split('&').filter { it.isNotEmpty() }.associate {
    URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
}

private fun parseMultipart(body: ByteArray, boundary: String): Map<String, Part> {
    val parts = HashMap<String, Part>()
    val text = String(body, Charsets.ISO_8859_1) // one char per byte, so indexes are byte offsets
    val delimiter = "--$boundary"
    var start = text.indexOf(delimiter)
    while (start >= 0) {
        val next = text.indexOf("\r\n$delimiter", start + delimiter.length)
        if (next < 0) break
        val chunk = text.substring(start + delimiter.length, next).removePrefix("\r\n")
        val headers = chunk.substringBefore("\r\n\r\n")
        val content = chunk.substringAfter("\r\n\r\n", "")
        val disposition = headers.lines().firstOrNull { it.startsWith("Content-Disposition", true) } ?: ""
        val name = Regex("""\bname="([^"]*)"""").find(disposition)?.groupValues?.get(1) ?: ""
        val filename = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1) ?: ""
        val type = headers.lines().firstOrNull { it.startsWith("Content-Type", true) }?.substringAfter(':')?.trim() ?: ""
        parts[name] = Part(name, String(filename.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8), type, content.toByteArray(Charsets.ISO_8859_1))
        start = next + 2
    }
    return parts
}
