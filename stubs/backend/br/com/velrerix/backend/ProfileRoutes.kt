// Backend stand-in (see BackendStub.kt): the signed-in person's member profile, read from and
// saved to the person's own record (which drops its pendencies), and its confirmation (was_user_validated).
package br.com.velrerix.backend

import com.google.gson.JsonObject

object ProfileRoutes : Routes {
    /** Member profile field -> person field ("email" lives in the person's user). */
    private val fields = mapOf("photo" to "photo", "full_name" to "full_name", "birthday" to "birthday",
        "cellphone" to "mobile_phone", "cpf" to "cpf")

    private fun profile(person: JsonObject) = JsonObject().apply {
        fields.forEach { (key, field) -> person.get(field)?.let { add(key, it) } }
        person.getAsJsonObject("user")?.get("email")?.let { add("email", it) }
    }

    override fun register(stub: BackendStub) {
        stub.route("GET", "api/v1/member/profile/") { request ->
            val person = request.person ?: return@route stub.unauthorized()
            stub.ok(profile(person))
        }
        stub.route("PUT", "api/v1/member/profile/") { request ->
            val person = request.person ?: return@route stub.unauthorized()
            val json = request.json
            if (json.get("full_name")?.takeIf { !it.isJsonNull }?.asString.isNullOrBlank()) return@route stub.badRequest("full_name is required")
            fields.forEach { (key, field) -> json.get(key)?.takeIf { !it.isJsonNull }?.let { person.add(field, it) } }
            json.get("email")?.takeIf { !it.isJsonNull }?.let { person.getAsJsonObject("user").add("email", it) }
            // The church has the fields it refused again.
            person.remove("pendencies")
            stub.ok(profile(person))
        }
        listOf("confirm", "cancel").forEach { action ->
            stub.route("POST", "api/v1/member/profile/$action/") { request ->
                val person = request.person ?: return@route stub.unauthorized()
                person.addProperty("was_user_validated", true)
                stub.ok(profile(person))
            }
        }
    }
}
