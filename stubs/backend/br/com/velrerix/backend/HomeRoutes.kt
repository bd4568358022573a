// Backend stand-in (see BackendStub.kt): the home data (with the last preaches), the app's menus and the account calls of settings.
package br.com.velrerix.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object HomeRoutes : Routes {
    override fun register(stub: BackendStub) {
        stub.route("GET", "api/v1/home/") { request ->
            request.person ?: return@route stub.unauthorized()
            // The newest preach is featured; the last ones (as many as asked) make the primary section.
            val preaches = stub.data.list("preach").sortedByDescending { it.get("id").asLong }
            stub.ok(stub.data.list("home").first().deepCopy().apply {
                add("featured_preach", preaches.firstOrNull())
                add("primary_section", JsonArray().apply { preaches.take(request.query["last_preaches"]?.toInt() ?: 0).forEach { add(it) } })
            })
        }
        stub.route("GET", "api/v1/menu/{name}/") { request ->
            val menu = stub.data.list("menu").firstOrNull { it.get("name").asString == request.params[0] }
                ?: return@route stub.notFound()
            stub.ok(menu)
        }
        stub.route("DELETE", "api/v1/person/{id}/") { request ->
            val person = request.person ?: return@route stub.unauthorized()
            if (person.get("id").asLong != request.id()) return@route stub.unauthorized()
            stub.data.delete("person", request.id())
            stub.noContent()
        }
        stub.route("POST", "api/v1/person/{id}/change_email/") { request ->
            val person = request.person ?: return@route stub.unauthorized()
            if (person.get("id").asLong != request.id()) return@route stub.unauthorized()
            val email = request.json.get("email")?.asString
            if (email.isNullOrBlank() || "@" !in email) return@route stub.badRequest("invalid e-mail")
            person.getAsJsonObject("user").addProperty("email", email)
            stub.ok(person.deepCopy().apply { getAsJsonObject("user").remove("password") })
        }
    }
}
