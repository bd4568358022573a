// Backend stand-in (see BackendStub.kt): the profile completion steps (each with the signed-in person's
// current value of its field), saving step fields into the person, the address countries and the CEP lookup.
package br.com.velrerix.backend

import com.google.gson.JsonObject

object ProfileStepRoutes : Routes {
    override fun register(stub: BackendStub) {
        stub.route("GET", "api/v1/profile/steps/") { request ->
            val person = request.person ?: return@route stub.unauthorized()
            val steps = stub.data.list("profile_step").map { step ->
                step.deepCopy().apply { person.get(get("key").asString)?.let { add("value", it) } }
            }
            stub.ok(mapOf("objects" to steps))
        }
        stub.route("PATCH", "api/v1/profile/") { request ->
            val person = request.person ?: return@route stub.unauthorized()
            request.json.entrySet().forEach { (field, value) -> person.add(field, value) }
            stub.noContent()
        }
        stub.route("GET", "api/v1/address/countries/") { stub.ok(mapOf("objects" to stub.data.list("country"))) }
        stub.route("GET", "api/v1/address/cep/{cep}/") { request ->
            stub.data.list("cep_address").firstOrNull { it.get("zip_code").asString == request.params[0] }
                ?.let { stub.ok(it) } ?: stub.notFound()
        }
    }
}
