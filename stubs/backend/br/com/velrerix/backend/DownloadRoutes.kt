// Backend stand-in (see BackendStub.kt): the church's downloads library (folders by path, paged,
// filtered and searched downloads, categories), download requests counted against each person's
// subscription limit, the files themselves, and the Bible's full text.
package br.com.velrerix.backend

import com.google.gson.JsonObject

object DownloadRoutes : Routes {
    /** Downloads a person's subscription allows. */
    const val LIMIT = 3

    override fun register(stub: BackendStub) {
        fun listed(row: JsonObject) = row.deepCopy().apply {
            getAsJsonObject("file_name")?.addProperty("uri", "api/v1/downloads/${row.get("id").asInt}/file/")
        }
        fun inPath(path: String) = stub.data.list("download").filter { it.get("path").asString == path }
        fun content(path: String) = stub.ok(mapOf(
            "downloads" to inPath(path).take(15).map(::listed),
            "folders" to stub.data.list("download_folder").filter { it.get("parent").asString == path },
        ))

        stub.route("GET", "api/v1/bible/") { stub.ok(stub.data.list("bible")) }
        stub.route("GET", "api/v1/downloads/categories/") { stub.ok(stub.data.list("download_category")) }
        stub.route("GET", "api/v1/downloads/folders/") { content("") }
        stub.route("GET", "api/v1/downloads/folders/{id}/") { request ->
            val folder = stub.data.find("download_folder", request.id()) ?: return@route stub.notFound()
            content(folder.get("path").asString)
        }
        stub.route("GET", "api/v1/downloads/") { request ->
            val offset = request.query["offset"]?.toInt() ?: 0
            val limit = request.query["limit"]?.toInt() ?: 15
            val path = request.query["path"]
                ?: request.query["folder"]?.let { stub.data.find("download_folder", it.toLong())?.get("path")?.asString } ?: ""
            val search = request.query["search"]
            val downloads = stub.data.list("download").filter { row ->
                (if (search == null) row.get("path").asString == path
                else row.get("path").asString.startsWith(path) && row.get("title").asString.contains(search, true)) &&
                    request.query["category"].let { it == null || row.get("category_id").asString == it }
            }
            stub.ok(mapOf(
                "items" to downloads.drop(offset).take(limit).map(::listed),
                "pagination" to mapOf("offset" to offset, "total" to downloads.size),
            ))
        }
        stub.route("GET", "api/v1/downloads/{id}/") { request ->
            stub.data.find("download", request.id())?.let { stub.ok(listed(it)) } ?: stub.notFound()
        }
        stub.route("POST", "api/v1/downloads/{id}/request/") { request ->
            val person = request.person ?: return@route stub.unauthorized()
            val row = stub.data.find("download", request.id()) ?: return@route stub.notFound()
            val personId = person.get("id").asLong
            val answer = listed(row)
            if (stub.data.list("download_request").count { it.get("person_id").asLong == personId } >= LIMIT) {
                answer.addProperty("subscription_limited", true)
            } else {
                stub.data.insert("download_request", JsonObject().apply {
                    addProperty("person_id", personId)
                    addProperty("download_id", row.get("id").asLong)
                })
                answer.add("file", row.getAsJsonObject("file_name")?.let { listed(row).getAsJsonObject("file_name") }
                    ?: JsonObject().apply { addProperty("uri", row.get("link").asString) })
            }
            stub.ok(answer)
        }
        stub.route("GET", "api/v1/downloads/{id}/file/") { request ->
            stub.data.find("download", request.id())?.let { stub.ok(it.get("content").asString.toByteArray()) } ?: stub.notFound()
        }
    }
}
