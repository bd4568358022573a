// Backend stand-in (see BackendStub.kt): the app's menus and the account calls of settings.
package br.com.velrerix.backend

import com.google.gson.JsonObject

object HomeRoutes : Routes {
    override fun register(stub: BackendStub) {
        stub.route("GET", "api/v1/home/") { request ->
            request.person ?: return@route stub.unauthorized()
            stub.ok(stub.data.list("home").first())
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
