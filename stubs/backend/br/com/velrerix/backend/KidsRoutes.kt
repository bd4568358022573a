// Backend stand-in (see BackendStub.kt): the kids ministry of the signed-in guardian — kids
// (with restrictions, monthly history and kids of the same guardian), notifications and their
// answers, guardians.
package br.com.velrerix.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object KidsRoutes : Routes {
    override fun register(stub: BackendStub) {
        fun BackendStub.Request.owned(name: String) =
            person?.let { p -> stub.data.list(name).filter { it.get("person_id").asLong == p.get("id").asLong } }

        fun BackendStub.Request.page(rows: List<JsonObject>): Map<String, Any> {
            val offset = query["offset"]?.toIntOrNull() ?: 0
            val limit = query["limit"]?.toIntOrNull() ?: 20
            return mapOf(
                "meta" to mapOf("limit" to limit, "offset" to offset, "total_count" to rows.size),
                "objects" to rows.drop(offset).take(limit),
            )
        }

        fun BackendStub.Request.save(name: String, required: String): BackendStub.Response {
            val person = person ?: return stub.unauthorized()
            val row = json.apply { remove("id"); addProperty("person_id", person.get("id").asLong) }
            if (row.get(required)?.takeUnless { it.isJsonNull }?.asString.isNullOrBlank()) return stub.badRequest("$required is required")
            if (params.isEmpty()) return stub.created(stub.data.insert(name, row))
            val current = owned(name)?.firstOrNull { it.get("id").asLong == id() } ?: return stub.notFound()
            return stub.ok(stub.data.update(name, current.get("id").asLong, row))
        }

        stub.route("GET", "api/v1/kids/child/") { request ->
            request.owned("kids_child")?.let { stub.ok(request.page(it)) } ?: stub.unauthorized()
        }
        stub.route("GET", "api/v1/kids/child/{id}/") { request ->
            val kids = request.owned("kids_child") ?: return@route stub.unauthorized()
            val kid = kids.firstOrNull { it.get("id").asLong == request.id() } ?: return@route stub.notFound()
            stub.ok(kid.deepCopy().apply {
                add("monthly_history", JsonArray().apply {
                    stub.data.list("kids_history").filter { it.get("child_id").asLong == request.id() }.forEach { add(it) }
                })
                add("same_guardian", JsonArray().apply { kids.filter { it !== kid }.forEach { add(it) } })
            })
        }
        stub.route("POST", "api/v1/kids/child/") { it.save("kids_child", "full_name") }
        stub.route("PUT", "api/v1/kids/child/{id}/") { it.save("kids_child", "full_name") }
        stub.route("POST", "api/v1/kids/child/{id}/photo/") { request ->
            val kid = request.owned("kids_child")?.firstOrNull { it.get("id").asLong == request.id() } ?: return@route stub.notFound()
            if (request.body.isEmpty()) return@route stub.badRequest("photo is required")
            kid.addProperty("photo", "${stub.baseUrl}media/kids/child_${request.id()}.jpg")
            stub.ok(kid)
        }

        stub.route("GET", "api/v1/kids/notification/") { request ->
            request.owned("kids_notification")?.let { stub.ok(request.page(it)) } ?: stub.unauthorized()
        }
        stub.route("POST", "api/v1/kids/notification/{id}/answer/") { request ->
            val notification = request.owned("kids_notification")?.firstOrNull { it.get("id").asLong == request.id() }
                ?: return@route stub.notFound()
            val authorized = request.json.get("authorized")?.asBoolean ?: return@route stub.badRequest("authorized is required")
            notification.addProperty("authorization", if (authorized) "authorized" else "none")
            stub.ok(notification)
        }

        stub.route("GET", "api/v1/kids/guardian/") { request ->
            request.owned("kids_guardian")?.let { stub.ok(request.page(it)) } ?: stub.unauthorized()
        }
        stub.route("GET", "api/v1/kids/guardian/{id}/") { request ->
            request.owned("kids_guardian")?.firstOrNull { it.get("id").asLong == request.id() }?.let { stub.ok(it) } ?: stub.notFound()
        }
        stub.route("POST", "api/v1/kids/guardian/") { it.save("kids_guardian", "full_name") }
        stub.route("PUT", "api/v1/kids/guardian/{id}/") { it.save("kids_guardian", "full_name") }
    }
}
