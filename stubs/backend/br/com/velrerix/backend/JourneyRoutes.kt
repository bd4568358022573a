// Backend stand-in (see BackendStub.kt): journey trails, the trails a person has started (user
// trails) and the person's step connections, one per step of a started trail.
package br.com.velrerix.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object JourneyRoutes : Routes {
    override fun register(stub: BackendStub) {
        val data = stub.data
        fun stages(trail: JsonObject) = trail.getAsJsonArray("stages").map { it.asJsonObject }
        fun connections(userTrail: JsonObject) =
            data.list("journey_step_connection").filter { it.get("user_trail_id").asLong == userTrail.get("id").asLong }
        fun stepDone(userTrail: JsonObject, stepId: Long) =
            connections(userTrail).first { it.get("step_id").asLong == stepId }.get("is_completed").asBoolean
        fun stageDone(userTrail: JsonObject, stage: JsonObject) =
            stage.getAsJsonArray("steps").all { stepDone(userTrail, it.asJsonObject.get("id").asLong) }
        fun trailOf(userTrail: JsonObject) = data.find("journey_trail", userTrail.get("trail_id").asLong)!!
        fun progress(userTrail: JsonObject): Double {
            val stages = stages(trailOf(userTrail))
            return if (stages.isEmpty()) 0.0 else stages.count { stageDone(userTrail, it) } * 100.0 / stages.size
        }
        fun active(request: BackendStub.Request) = data.list("journey_user_trail").filter {
            it.get("person_id").asLong == request.person!!.get("id").asLong && !it.get("abandoned").asBoolean
        }
        fun detail(userTrail: JsonObject): JsonObject {
            val trail = trailOf(userTrail)
            return JsonObject().apply {
                add("id", userTrail.get("id"))
                addProperty("progress", progress(userTrail))
                add("title", trail.get("name"))
                add("can_conclude_steps", trail.get("can_conclude_steps"))
                add("info", JsonObject().apply { add("in_order", trail.get("in_order")); add("image_url", trail.get("image")) })
                add("stages", JsonArray().apply {
                    stages(trail).forEach { stage ->
                        add(stage.deepCopy().apply {
                            addProperty("completed", stageDone(userTrail, stage))
                            add("steps", JsonArray().apply {
                                stage.getAsJsonArray("steps").map { it.asJsonObject }.forEach { step ->
                                    val connection = connections(userTrail).first { it.get("step_id") == step.get("id") }
                                    add(JsonObject().apply {
                                        add("id", connection.get("id"))
                                        add("is_completed", connection.get("is_completed"))
                                        add("name", step.get("name"))
                                        addProperty("resource_uri", "/api/v1/journey/step-connections/${connection.get("id")}/")
                                    })
                                }
                            })
                        })
                    }
                })
            }
        }
        fun summary(trail: JsonObject) = trail.deepCopy().apply {
            addProperty("stages_count", stages(trail).size)
            remove("stages")
        }

        stub.route("GET", "api/v1/journey/trails/") { request ->
            request.person ?: return@route stub.unauthorized()
            val started = active(request).map { it.get("trail_id").asLong }
            stub.ok(mapOf("objects" to data.list("journey_trail").filter { it.get("id").asLong !in started }.map(::summary)))
        }
        stub.route("GET", "api/v1/journey/user-trails/") { request ->
            request.person ?: return@route stub.unauthorized()
            stub.ok(mapOf("objects" to active(request).map {
                JsonObject().apply {
                    add("id", it.get("id"))
                    addProperty("progress", progress(it))
                    add("trail", summary(trailOf(it)))
                }
            }))
        }
        stub.route("POST", "api/v1/journey/user-trails/") { request ->
            val person = request.person ?: return@route stub.unauthorized()
            val uri = request.json.get("trail")?.asString
            val trail = data.list("journey_trail").firstOrNull { it.get("resource_uri").asString == uri }
                ?: return@route stub.badRequest("unknown trail")
            val userTrail = data.insert("journey_user_trail", JsonObject().apply {
                add("person_id", person.get("id"))
                add("trail_id", trail.get("id"))
                addProperty("abandoned", false)
            })
            stages(trail).flatMap { it.getAsJsonArray("steps") }.forEach { step ->
                data.insert("journey_step_connection", JsonObject().apply {
                    add("user_trail_id", userTrail.get("id"))
                    add("step_id", step.asJsonObject.get("id"))
                    addProperty("is_completed", false)
                })
            }
            stub.created(detail(userTrail))
        }
        stub.route("GET", "api/v1/journey/user-trails/{id}/") { request ->
            request.person ?: return@route stub.unauthorized()
            val userTrail = active(request).firstOrNull { it.get("id").asLong == request.id() } ?: return@route stub.notFound()
            stub.ok(detail(userTrail))
        }
        stub.route("PATCH", "api/v1/journey/user-trails/{id}/") { request ->
            request.person ?: return@route stub.unauthorized()
            val userTrail = active(request).firstOrNull { it.get("id").asLong == request.id() } ?: return@route stub.notFound()
            userTrail.add("abandoned", request.json.get("abandon_trail"))
            stub.noContent()
        }
        stub.route("PATCH", "api/v1/journey/step-connections/{id}/") { request ->
            request.person ?: return@route stub.unauthorized()
            val mine = active(request).map { it.get("id").asLong }
            val connection = data.find("journey_step_connection", request.id())
                ?.takeIf { it.get("user_trail_id").asLong in mine } ?: return@route stub.notFound()
            connection.add("is_completed", request.json.get("is_completed"))
            stub.noContent()
        }
    }
}
