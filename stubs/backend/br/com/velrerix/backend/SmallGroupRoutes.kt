// Backend stand-in (see BackendStub.kt): small groups, the person's memberships, joining (a request that
// waits for the leader's approval) and leaving.
package br.com.velrerix.backend

import com.google.gson.JsonObject

object SmallGroupRoutes : Routes {
    private fun membership(stub: BackendStub, row: JsonObject) = JsonObject().apply {
        addProperty("id", row.get("id").asLong)
        addProperty("approved", row.get("approved").asBoolean)
        add("small_group", stub.data.find("small_group", row.get("small_group_id").asLong))
    }

    private fun mine(stub: BackendStub, person: JsonObject) =
        stub.data.list("small_group_membership").filter { it.get("person_id").asLong == person.get("id").asLong }

    override fun register(stub: BackendStub) {
        stub.route("GET", "api/v1/small_group/") { stub.ok(mapOf("objects" to stub.data.list("small_group"))) }
        stub.route("GET", "api/v1/small_group/membership/") { request ->
            val person = request.person ?: return@route stub.unauthorized()
            stub.ok(mapOf("objects" to mine(stub, person).map { membership(stub, it) }))
        }
        stub.route("POST", "api/v1/small_group/membership/") { request ->
            val person = request.person ?: return@route stub.unauthorized()
            val uri = request.json.get("small_group")?.asString
            val group = stub.data.list("small_group").firstOrNull { it.get("resource_uri").asString == uri }
                ?: return@route stub.badRequest("Grupo inválido")
            if (mine(stub, person).any { it.get("small_group_id").asLong == group.get("id").asLong }) {
                return@route stub.badRequest("Já participa do grupo")
            }
            val row = stub.data.insert("small_group_membership", JsonObject().apply {
                addProperty("person_id", person.get("id").asLong)
                addProperty("small_group_id", group.get("id").asLong)
                addProperty("approved", false)
            })
            stub.created(membership(stub, row))
        }
        stub.route("DELETE", "api/v1/small_group/membership/{id}/") { request ->
            val person = request.person ?: return@route stub.unauthorized()
            if (mine(stub, person).none { it.get("id").asLong == request.id() }) return@route stub.notFound()
            stub.data.delete("small_group_membership", request.id())
            stub.noContent()
        }
    }
}
