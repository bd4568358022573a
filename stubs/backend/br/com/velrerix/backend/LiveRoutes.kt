// Backend stand-in (see BackendStub.kt): the church's live channels, the transmissions on air (the
// channels with a stream url now), a channel's share text and prayer requests.
package br.com.velrerix.backend

object LiveRoutes : Routes {
    override fun register(stub: BackendStub) {
        fun onAir() = stub.data.list("live_channel").filter { it.get("url")?.isJsonNull == false }

        stub.route("GET", "api/v1/live/channels/") {
            stub.ok(mapOf(
                "transmission_enabled" to stub.data.list("live_settings").first().get("transmission_enabled").asBoolean,
                "channels" to stub.data.list("live_channel"),
            ))
        }
        stub.route("GET", "api/v1/live/transmissions/") { stub.ok(onAir()) }
        stub.route("GET", "api/v1/live/channels/{id}/share/") { request ->
            val channel = stub.data.find("live_channel", request.id()) ?: return@route stub.notFound()
            stub.ok(mapOf(
                "contentId" to channel.get("id").asInt,
                "title" to channel.get("name").asString,
                "text" to "Assista ao vivo: ${channel.get("name").asString}",
                "section" to "live",
                "url" to channel.get("watch_url").asString,
            ))
        }
        stub.route("POST", "api/v1/prayer_requests/") { request ->
            val body = request.json
            if (body.get("request")?.asString.isNullOrBlank()) return@route stub.badRequest("Pedido vazio")
            stub.created(stub.data.insert("prayer_request", body.apply { add("person_id", request.person?.get("id")) }))
        }
    }
}
