// Backend stand-in: the church's REST backend can't be had, so this small HTTP server on 127.0.0.1
// (the JDK's com.sun.net.httpserver) answers the paths the app's Retrofit services call, with
// in-memory data seeded from stubs/backend/seed.json. Each area registers its routes in its own
// file: an `object XxxRoutes : Routes` in this package is found and registered at start.
// Payments go through a billing stand-in that declines unless a test calls approveBilling().
package br.com.velrerix.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

/** One area's routes; implemented by Kotlin objects named `...Routes` in this package. */
interface Routes {
    fun register(stub: BackendStub)
}

object BackendStub {
    val gson = Gson()

    class Request(
        val method: String,
        val path: String,
        /** The `{name}` parts of the route's path, in order. */
        val params: List<String>,
        val query: Map<String, String>,
        val body: String,
        val authorization: String?,
    ) {
        fun id(index: Int = 0): Long = params[index].toLong()

        val json: JsonObject get() = JsonParser.parseString(body.ifBlank { "{}" }).asJsonObject

        /** The person whose authorization the request carries, if any. */
        val person: JsonObject?
            get() = authorization?.let { auth ->
                data.list("person").firstOrNull { it.get("authorization")?.asString == auth }
            }
    }

    class Response(val code: Int, val body: Any? = null)

    fun ok(body: Any?) = Response(200, body)
    fun created(body: Any?) = Response(201, body)
    fun noContent() = Response(204)
    fun notFound() = Response(404, mapOf("error" to "not found"))
    fun unauthorized() = Response(401, mapOf("error" to "unauthorized"))
    fun badRequest(message: String) = Response(400, mapOf("error" to message))

    private class Route(val method: String, val pattern: Regex, val handler: (Request) -> Response)

    private val routes = mutableListOf<Route>()

    /** Adds a route; [path] is relative to the base URL, `{name}` matches one path segment. */
    fun route(method: String, path: String, handler: (Request) -> Response) {
        val pattern = path.trim('/').replace(Regex("\\{[^/]+}"), "([^/]+)")
        routes.add(Route(method, Regex("/$pattern/?"), handler))
    }

    val data = Store()

    var billingApproved = false
        private set

    /** Lets the billing stand-in approve payments; only a test's own call may do this. */
    fun approveBilling() {
        billingApproved = true
    }

    private var server: HttpServer? = null

    val baseUrl: String get() = "http://127.0.0.1:${checkNotNull(server).address.port}/"

    /** Starts the server once (on a free port) and returns its base URL. */
    @Synchronized
    fun start(): String {
        if (server == null) {
            registerRoutes()
            reset()
            server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                createContext("/") { exchange -> exchange.use { handle(it) } }
                // A file being streamed must not hold up the other requests.
                executor = java.util.concurrent.Executors.newCachedThreadPool()
                start()
            }
        }
        return baseUrl
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Reloads the seed data and declines payments again. */
    @Synchronized
    fun reset() {
        data.load(File(System.getProperty("user.dir"), "stubs/backend/seed.json").readText())
        billingApproved = false
    }

    private fun registerRoutes() {
        val dir = File(checkNotNull(BackendStub::class.java.getResource("BackendStub.class")).toURI()).parentFile
        dir.listFiles { file -> file.name.endsWith("Routes.class") }.orEmpty().sortedBy { it.name }.forEach {
            val type = Class.forName("${BackendStub::class.java.packageName}.${it.name.removeSuffix(".class")}")
            if (Routes::class.java.isAssignableFrom(type) && type != Routes::class.java) {
                (type.getField("INSTANCE").get(null) as Routes).register(this)
            }
        }
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val (key, value) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
        val response = synchronized(this) {
            val match = routes.firstNotNullOfOrNull { route ->
                route.pattern.matchEntire(path)?.takeIf { route.method == exchange.requestMethod }?.let { route to it }
            }
            if (match == null) {
                notFound()
            } else {
                val request = Request(
                    exchange.requestMethod,
                    path,
                    match.second.groupValues.drop(1),
                    query,
                    exchange.requestBody.readBytes().toString(Charsets.UTF_8),
                    exchange.requestHeaders.getFirst("Authorization"),
                )
                runCatching { match.first.handler(request) }
                    .getOrElse { Response(500, mapOf("error" to it.toString())) }
            }
        }
        // Files (a ByteArray body) go as they are; the seed's port-less 127.0.0.1 addresses point at this server.
        val bytes = response.body?.let { it as? ByteArray ?: gson.toJson(it).replace("http://127.0.0.1/", baseUrl).toByteArray() }
        exchange.responseHeaders.add("Content-Type", if (response.body is ByteArray) "application/octet-stream" else "application/json")
        exchange.sendResponseHeaders(response.code, bytes?.size?.toLong() ?: -1)
        bytes?.let { exchange.responseBody.write(it) }
    }
}

/** Named collections of JSON objects, each object with a numeric `id`. */
class Store {
    private val collections = mutableMapOf<String, MutableList<JsonObject>>()

    fun load(json: String) {
        collections.clear()
        JsonParser.parseString(json).asJsonObject.entrySet().forEach { (name, rows) ->
            collections[name] = rows.asJsonArray.map { it.asJsonObject }.toMutableList()
        }
    }

    fun list(name: String): MutableList<JsonObject> = collections.getOrPut(name) { mutableListOf() }

    fun find(name: String, id: Long): JsonObject? = list(name).firstOrNull { it.get("id")?.asLong == id }

    /** Adds [row] with the next free id and returns it. */
    fun insert(name: String, row: JsonObject): JsonObject {
        val id = (list(name).maxOfOrNull { it.get("id")?.asLong ?: 0 } ?: 0) + 1
        row.addProperty("id", id)
        list(name).add(row)
        return row
    }

    /** Copies the fields of [changes] onto the row; null when there is no such row. */
    fun update(name: String, id: Long, changes: JsonObject): JsonObject? =
        find(name, id)?.apply { changes.entrySet().forEach { (key, value) -> if (key != "id") add(key, value) } }

    fun delete(name: String, id: Long): Boolean = list(name).removeIf { it.get("id")?.asLong == id }
}
