// Backend stand-in (see BackendStub.kt): login (e-mail and password, Google), registration, password recovery,
// account migration (to Google, or to e-mail and password confirmed by a 6-character token), profile updates and
// sub group codes. Google id tokens are the Google Identity stand-in's ("stub-google." + base64url JSON).
package br.com.velrerix.backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Base64
import java.util.UUID

object AccountRoutes : Routes {
    private fun message(code: Int, text: String, additional: Any? = null) =
        BackendStub.Response(code, mapOf("message" to text, "additional" to additional))

    private fun googleAccount(idToken: String?): JsonObject? = runCatching {
        JsonParser.parseString(String(Base64.getUrlDecoder().decode(idToken!!.removePrefix("stub-google.")))).asJsonObject
    }.getOrNull()?.takeIf { idToken!!.startsWith("stub-google.") }

    private fun JsonObject.string(name: String) = get(name)?.takeIf { !it.isJsonNull }?.asString

    override fun register(stub: BackendStub) {
        val people = { stub.data.list("person") }
        fun byEmail(email: String?) = people().firstOrNull {
            it.getAsJsonObject("user").string("email").equals(email, true) || it.string("google_email").equals(email, true)
        }
        fun public(person: JsonObject) = person.deepCopy().apply { getAsJsonObject("user")?.remove("password") }
        fun login(person: JsonObject) =
            if (person.get("pending_payment")?.asBoolean == true) message(402, "Pagamento pendente.") else stub.ok(public(person))
        fun self(request: BackendStub.Request) = request.person?.takeIf { it.get("id").asLong == request.id() }

        stub.route("POST", "api/v1/user/login/") { request ->
            val person = byEmail(request.json.string("email"))
            if (person == null || person.getAsJsonObject("user").string("password") != request.json.string("password")) {
                return@route message(401, "E-mail ou senha inválidos.")
            }
            login(person)
        }
        stub.route("POST", "api/v1/user/login/google/") { request ->
            val account = googleAccount(request.json.string("id_token")) ?: return@route message(401, "Token do Google inválido.")
            val person = byEmail(account.string("email"))
                ?: return@route message(401, "Conta não cadastrada.", mapOf("email" to account.string("email"), "given_name" to account.string("given_name")))
            login(person)
        }
        stub.route("POST", "api/v1/user/register/") { request ->
            val json = request.json
            val email = json.string("email") ?: return@route stub.badRequest("email")
            val google = json.string("id_token")?.let { googleAccount(it) ?: return@route message(400, "Token do Google inválido.") }
            if (google != null && !google.string("email").equals(email, true)) return@route message(400, "E-mail diferente da conta Google.")
            if (byEmail(email) != null) return@route message(400, "E-mail já cadastrado.")
            val person = stub.data.insert("person", JsonObject().apply {
                addProperty("authorization", "Token " + UUID.randomUUID())
                addProperty("full_name", "${json.string("first_name")} ${json.string("last_name")}")
                addProperty("user_type", "visitor")
                addProperty("email_validated", google != null)
                add("tertiary_group", people().first().get("tertiary_group"))
                add("user", JsonObject().apply {
                    addProperty("id", people().maxOf { it.getAsJsonObject("user").get("id").asLong } + 1)
                    addProperty("email", email)
                    addProperty("first_name", json.string("first_name"))
                    addProperty("last_name", json.string("last_name"))
                    addProperty("password", json.string("password"))
                })
            })
            person.addProperty("resource_uri", "/api/v1/person/${person.get("id")}/")
            stub.created(mapOf("need_validate_email" to (google == null), "person" to google?.let { public(person) }))
        }
        stub.route("POST", "api/v1/user/password_recovery/") { request ->
            val person = byEmail(request.json.string("email")) ?: return@route message(404, "E-mail não cadastrado.")
            stub.data.insert("password_recovery", JsonObject().apply { add("person_id", person.get("id")) })
            stub.noContent()
        }
        stub.route("GET", "api/v1/user/me/") { request -> request.person?.let { stub.ok(public(it)) } ?: stub.unauthorized() }
        stub.route("POST", "api/v2/user/migrate_account/") { request ->
            val person = request.person ?: return@route stub.unauthorized()
            val json = request.json
            val migrations = stub.data.list("account_migration")
            val pending = migrations.firstOrNull { it.get("person_id").asLong == person.get("id").asLong }
            val token = (1..6).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".random() }.joinToString("")
            when {
                json.string("provider") == "google" -> {
                    val account = googleAccount(json.string("id_token")) ?: return@route message(400, "Token do Google inválido.")
                    if (byEmail(account.string("email")).let { it != null && it !== person }) return@route message(400, "Conta Google já usada.")
                    person.addProperty("google_email", account.string("email"))
                }
                json.get("resend")?.asBoolean == true -> (pending ?: return@route message(400, "Nenhuma migração pendente.")).addProperty("token", token)
                else -> {
                    val email = json.string("email") ?: return@route stub.badRequest("email")
                    if (json.string("password").isNullOrEmpty()) return@route message(400, "Informe a senha.")
                    if (byEmail(email).let { it != null && it !== person }) return@route message(400, "E-mail já cadastrado.")
                    migrations.remove(pending)
                    stub.data.insert("account_migration", JsonObject().apply {
                        add("person_id", person.get("id"))
                        addProperty("email", email)
                        addProperty("password", json.string("password"))
                        addProperty("token", token)
                    })
                }
            }
            stub.noContent()
        }
        stub.route("POST", "api/v1/user/migrate_account/") { request ->
            val person = request.person ?: return@route stub.unauthorized()
            val json = request.json
            val migration = stub.data.list("account_migration").firstOrNull {
                it.get("person_id").asLong == person.get("id").asLong && it.string("email").equals(json.string("email"), true) &&
                    it.string("token").equals(json.string("token"), true) && it.string("password") == json.string("password")
            } ?: return@route message(400, "Código inválido.")
            person.getAsJsonObject("user").apply {
                addProperty("email", migration.string("email"))
                addProperty("password", migration.string("password"))
            }
            stub.data.list("account_migration").remove(migration)
            stub.noContent()
        }
        stub.route("PATCH", "api/v1/person/{id}/") { request ->
            val person = self(request) ?: return@route stub.unauthorized()
            val json = request.json
            json.get("one_signal_id")?.let { person.add("one_signal_id", it) }
            json.get("user_type")?.let { person.add("user_type", it) }
            json.get("was_user_validated")?.let { person.add("was_user_validated", it) }
            json.getAsJsonObject("user")?.let { user ->
                listOf("first_name", "last_name").forEach { key -> user.get(key)?.let { person.getAsJsonObject("user").add(key, it) } }
                person.addProperty("full_name", "${user.string("first_name")} ${user.string("last_name")}")
            }
            stub.ok(public(person))
        }
        stub.route("POST", "api/v1/person/{id}/photo/") { request ->
            val person = self(request) ?: return@route stub.unauthorized()
            val base64 = request.json.string("base64")
            if (base64?.startsWith("data:") != true) return@route message(400, "Imagem inválida.")
            person.addProperty("photo", base64)
            stub.ok(public(person))
        }
        stub.route("POST", "api/v1/person/{id}/unlink_member/") { request ->
            val person = self(request) ?: return@route stub.unauthorized()
            person.remove("member_resource_uri")
            stub.ok(public(person))
        }
        stub.route("GET", "api/v1/subgroup/code/{code}/") { request ->
            stub.data.list("subgroup").firstOrNull { it.string("code").equals(request.params[0], true) }
                ?.let { stub.ok(mapOf("subgroup" to it)) } ?: stub.notFound()
        }
    }
}
