// Backend stand-in (see BackendStub.kt): the church's feeling settings, each person's feeling
// reminder history (one row per reminder id, rewritten when its state changes) and sent feelings.
package br.com.velrerix.backend

import com.google.gson.JsonParser
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FeelingRoutes : Routes {
    override fun register(stub: BackendStub) {
        stub.route("GET", "api/v1/feeling/configuration/") { request ->
            request.person ?: return@route stub.unauthorized()
            stub.ok(stub.data.list("feeling_configuration").first())
        }
        stub.route("GET", "api/v1/feeling/history/") { request ->
            val person = request.person ?: return@route stub.unauthorized()
            stub.ok(stub.data.list("feeling_history")
                .filter { it.get("person_id") == person.get("id") && it.get("filterType").asString == request.query["filter_type"] }
                .map { row -> row.deepCopy().apply { remove("person_id"); add("id", remove("uuid")) } })
        }
        stub.route("POST", "api/v1/feeling/history/") { request ->
            val person = request.person ?: return@route stub.unauthorized()
            JsonParser.parseString(request.body).asJsonArray.map { it.asJsonObject }.forEach { record ->
                record.add("uuid", record.remove("id"))
                record.add("person_id", person.get("id"))
                val saved = stub.data.list("feeling_history").firstOrNull { it.get("uuid") == record.get("uuid") }
                if (saved == null) stub.data.insert("feeling_history", record) else stub.data.update("feeling_history", saved.get("id").asLong, record)
            }
            stub.noContent()
        }
        stub.route("POST", "api/v1/feeling/") { request ->
            val person = request.person ?: return@route stub.unauthorized()
            val feeling = request.json
            feeling.add("person_id", person.get("id"))
            feeling.addProperty("created_at", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date()))
            stub.created(stub.data.insert("feeling", feeling))
        }
    }
}
