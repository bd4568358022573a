// Backend stand-in (see BackendStub.kt): what the homes read beside the home data: novelties, the
// share text of a section, the church's pages, the person's notifications, membership cards and feelings.
package br.com.velrerix.backend

object HomeExtrasRoutes : Routes {
    override fun register(stub: BackendStub) {
        stub.route("GET", "api/v1/launched_features/") { request ->
            stub.ok(stub.data.list("launched_feature").filter { it.get("type").asString == request.query["type"] })
        }
        stub.route("POST", "api/v1/share/") { request ->
            val section = request.json.get("section")?.asString ?: return@route stub.badRequest("section required")
            val shared = stub.data.list("share_section").firstOrNull { it.get("section").asString == section }
                ?: return@route stub.notFound()
            stub.ok(mapOf("contentId" to request.json.get("contentId")?.asInt, "section" to section,
                "title" to shared.get("title").asString, "text" to shared.get("text").asString, "url" to shared.get("url").asString))
        }
        stub.route("GET", "api/v1/institutional_pages/") { stub.ok(stub.data.list("institutional_page")) }
        stub.route("GET", "api/v1/notifications/") { request ->
            val person = request.person ?: return@route stub.unauthorized()
            stub.ok(stub.data.list("notification").filter { it.get("person_id") == person.get("id") })
        }
        stub.route("GET", "api/v1/membership_cards/") { request ->
            val person = request.person ?: return@route stub.unauthorized()
            stub.ok(stub.data.list("membership_card").filter { it.get("person_id") == person.get("id") })
        }
        stub.route("GET", "api/v1/feeling/") { request ->
            val person = request.person ?: return@route stub.unauthorized()
            stub.ok(stub.data.list("feeling").filter { it.get("person_id") == person.get("id") })
        }
    }
}
