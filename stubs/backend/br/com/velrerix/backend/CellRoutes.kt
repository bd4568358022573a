// Backend stand-in (see BackendStub.kt): cell management, its materials (a PDF's name and URL) and the
// members a leader registers in a cell meeting's report, or finds among those already registered.
package br.com.velrerix.backend

import com.google.gson.JsonObject

object CellRoutes : Routes {
    override fun register(stub: BackendStub) {
        stub.route("GET", "api/v1/cell/material/{id}/") { request ->
            val row = stub.data.find("cell_material", request.id()) ?: return@route stub.notFound()
            stub.ok(mapOf(
                "resource_uri" to "/api/v1/cell/material/${request.id()}/",
                "file_name" to row.get("file_name").asString,
                "file_url" to stub.baseUrl + row.get("file").asString,
            ))
        }
        stub.route("GET", "api/v1/cell/member/") { request ->
            val name = request.query["search"].orEmpty()
            stub.ok(stub.data.list("cell_member").filter { it.get("name").asString.contains(name, ignoreCase = true) })
        }
        stub.route("POST", "api/v1/cell/member/") { request ->
            request.person ?: return@route stub.unauthorized()
            val fields = request.json
            fun text(key: String) = fields.get(key)?.takeUnless { it.isJsonNull }?.asString.orEmpty()
            if (text("name").isBlank()) return@route stub.badRequest("Informe o nome da pessoa.")
            if (fields.get("phone_valid")?.asBoolean != true) return@route stub.badRequest("Informe um celular válido.")
            val membership = stub.data.insert("cell_membership", JsonObject().apply {
                add("meeting", fields.get("meeting"))
                addProperty("status", text("status"))
            })
            val member = stub.data.insert("cell_member", JsonObject().apply {
                addProperty("name", text("name"))
                addProperty("cellphone", text("phone"))
                addProperty("photo", text("photo").ifBlank { null })
                addProperty("hasWhatsApp", false)
                addProperty("acceptedJesus", false)
                add("isMember", fields.get("member"))
                add("birthDate", fields.get("birth_date"))
                addProperty("membershipId", membership.get("id").asLong)
                addProperty("membershipUri", "/api/v1/cell/membership/${membership.get("id").asLong}/")
            })
            member.addProperty("resourceUri", "/api/v1/cell/member/${member.get("id").asLong}/")
            membership.addProperty("member_id", member.get("id").asLong)
            stub.created(mapOf("member" to member, "status" to text("status").ifBlank { null }))
        }
    }
}
