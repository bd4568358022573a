// Backend stand-in (see BackendStub.kt): the church's names for its groups and roles.
package br.com.velrerix.backend

object NomenclatureRoutes : Routes {
    override fun register(stub: BackendStub) {
        stub.route("GET", "api/v1/nomenclature/") {
            stub.ok(stub.data.list("nomenclature").associate { it.get("key").asString to it.get("value").asString })
        }
    }
}
