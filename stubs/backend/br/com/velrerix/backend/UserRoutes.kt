// Backend stand-in (see BackendStub.kt): people and their users.
package br.com.velrerix.backend

object UserRoutes : Routes {
    override fun register(stub: BackendStub) {
        stub.route("GET", "api/v1/person/{id}/") { request ->
            request.person ?: return@route stub.unauthorized()
            val person = stub.data.find("person", request.id()) ?: return@route stub.notFound()
            stub.ok(person.deepCopy().apply {
                remove("authorization")
                getAsJsonObject("user")?.remove("password")
            })
        }
    }
}
