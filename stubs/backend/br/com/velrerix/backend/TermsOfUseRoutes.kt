// Backend stand-in (see BackendStub.kt): the terms of use a person has still to accept.
package br.com.velrerix.backend

import com.google.gson.JsonObject

object TermsOfUseRoutes : Routes {
    override fun register(stub: BackendStub) {
        stub.route("GET", "api/v1/terms_of_use/pending/") { request ->
            val person = request.person ?: return@route stub.unauthorized()
            val accepted = stub.data.list("terms_acceptance")
                .filter { it.get("person_id").asLong == person.get("id").asLong }
                .map { it.get("terms_id").asLong }
            stub.ok(stub.data.list("terms_of_use").filter { it.get("id").asLong !in accepted })
        }
        stub.route("POST", "api/v1/terms_of_use/{id}/accept/") { request ->
            val person = request.person ?: return@route stub.unauthorized()
            val terms = stub.data.find("terms_of_use", request.id()) ?: return@route stub.notFound()
            stub.data.insert("terms_acceptance", JsonObject().apply {
                add("person_id", person.get("id"))
                add("terms_id", terms.get("id"))
            })
            stub.noContent()
        }
    }
}
