// Backend stand-in (see BackendStub.kt): the kids ministry of the signed-in guardian — kids
// (with restrictions, monthly history and kids of the same guardian), notifications and their
// answers, guardians; classrooms, reservations, check-in (with a label printer) and check-out.
package br.com.velrerix.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.security.MessageDigest
import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter

object KidsRoutes : Routes {
    override fun register(stub: BackendStub) {
        fun BackendStub.Request.owned(name: String) =
            person?.let { p -> stub.data.list(name).filter { it.get("person_id").asLong == p.get("id").asLong } }

        fun BackendStub.Request.page(rows: List<JsonObject>): Map<String, Any> {
            val offset = query["offset"]?.toIntOrNull() ?: 0
            val limit = query["limit"]?.toIntOrNull() ?: 20
            return mapOf(
                "meta" to mapOf("limit" to limit, "offset" to offset, "total_count" to rows.size),
                "objects" to rows.drop(offset).take(limit),
            )
        }

        fun BackendStub.Request.save(name: String, required: String): BackendStub.Response {
            val person = person ?: return stub.unauthorized()
            val row = json.apply { remove("id"); addProperty("person_id", person.get("id").asLong) }
            if (row.get(required)?.takeUnless { it.isJsonNull }?.asString.isNullOrBlank()) return stub.badRequest("$required is required")
            if (params.isEmpty()) return stub.created(stub.data.insert(name, row))
            val current = owned(name)?.firstOrNull { it.get("id").asLong == id() } ?: return stub.notFound()
            return stub.ok(stub.data.update(name, current.get("id").asLong, row))
        }

        stub.route("GET", "api/v1/kids/child/") { request ->
            request.owned("kids_child")?.let { stub.ok(request.page(it)) } ?: stub.unauthorized()
        }
        stub.route("GET", "api/v1/kids/child/{id}/") { request ->
            val kids = request.owned("kids_child") ?: return@route stub.unauthorized()
            val kid = kids.firstOrNull { it.get("id").asLong == request.id() } ?: return@route stub.notFound()
            stub.ok(kid.deepCopy().apply {
                add("monthly_history", JsonArray().apply {
                    stub.data.list("kids_history").filter { it.get("child_id").asLong == request.id() }.forEach { add(it) }
                })
                add("same_guardian", JsonArray().apply { kids.filter { it !== kid }.forEach { add(it) } })
            })
        }
        stub.route("POST", "api/v1/kids/child/") { it.save("kids_child", "full_name") }
        stub.route("PUT", "api/v1/kids/child/{id}/") { it.save("kids_child", "full_name") }
        stub.route("POST", "api/v1/kids/child/{id}/photo/") { request ->
            val kid = request.owned("kids_child")?.firstOrNull { it.get("id").asLong == request.id() } ?: return@route stub.notFound()
            if (request.body.isEmpty()) return@route stub.badRequest("photo is required")
            kid.addProperty("photo", "${stub.baseUrl}media/kids/child_${request.id()}.jpg")
            stub.ok(kid)
        }

        stub.route("GET", "api/v1/kids/notification/") { request ->
            request.owned("kids_notification")?.let { stub.ok(request.page(it)) } ?: stub.unauthorized()
        }
        stub.route("POST", "api/v1/kids/notification/{id}/answer/") { request ->
            val notification = request.owned("kids_notification")?.firstOrNull { it.get("id").asLong == request.id() }
                ?: return@route stub.notFound()
            val authorized = request.json.get("authorized")?.asBoolean ?: return@route stub.badRequest("authorized is required")
            notification.addProperty("authorization", if (authorized) "authorized" else "none")
            stub.ok(notification)
        }

        stub.route("GET", "api/v1/kids/guardian/") { request ->
            request.owned("kids_guardian")?.let { stub.ok(request.page(it)) } ?: stub.unauthorized()
        }
        stub.route("GET", "api/v1/kids/guardian/{id}/") { request ->
            request.owned("kids_guardian")?.firstOrNull { it.get("id").asLong == request.id() }?.let { stub.ok(it) } ?: stub.notFound()
        }
        stub.route("POST", "api/v1/kids/guardian/") { it.save("kids_guardian", "full_name") }
        stub.route("PUT", "api/v1/kids/guardian/{id}/") { it.save("kids_guardian", "full_name") }

        // Reservations join their child and classroom; status goes reserved -> checked_in -> checked_out.
        fun classroom(id: Long) = stub.data.find("kids_classroom", id)
        fun JsonObject.joined() = deepCopy().apply {
            add("child", stub.data.find("kids_child", get("child_id").asLong))
            add("classroom", classroom(get("classroom_id").asLong))
        }
        fun BackendStub.Request.reservations(status: String) = owned("kids_reservation")?.filter { it.get("status").asString == status }
        // Classrooms (on the date, when given) whose age range holds the kid's age on the classroom's day.
        fun available(kid: JsonObject, date: String?) = JsonArray().apply {
            val birthday = LocalDate.parse(kid.get("birthday").asString, DateTimeFormatter.ofPattern("ddMMyyyy"))
            stub.data.list("kids_classroom").filter { room ->
                val day = LocalDate.parse(room.get("start").asString.take(10))
                val age = Period.between(birthday, day).years
                (date == null || day.toString() == date) && age in room.get("min_age").asInt..room.get("max_age").asInt
            }.forEach { add(it) }
        }
        fun BackendStub.Request.ids(name: String) = json.getAsJsonArray(name)?.map { it.asLong }.orEmpty()

        stub.route("GET", "api/v1/kids/reservation/") { request ->
            request.reservations("reserved")?.let { rows -> stub.ok(request.page(rows.map { it.joined() })) } ?: stub.unauthorized()
        }
        stub.route("POST", "api/v1/kids/reservation/cancel/") { request ->
            val rows = request.reservations("reserved") ?: return@route stub.unauthorized()
            rows.filter { it.get("id").asLong in request.ids("ids") }.forEach { stub.data.delete("kids_reservation", it.get("id").asLong) }
            stub.noContent()
        }
        stub.route("GET", "api/v1/kids/reservation/dates/") {
            stub.ok(stub.data.list("kids_classroom").map { it.get("start").asString.take(10) }.distinct().sorted())
        }
        stub.route("GET", "api/v1/kids/classroom/available/") { request ->
            val kids = request.owned("kids_child") ?: return@route stub.unauthorized()
            val ids = request.query["children"].orEmpty().split(',').mapNotNull { it.toLongOrNull() }
            stub.ok(kids.filter { it.get("id").asLong in ids }.map { mapOf("child" to it, "classrooms" to available(it, request.query["date"])) })
        }
        stub.route("POST", "api/v1/kids/reservation/") { request ->
            val person = request.person ?: return@route stub.unauthorized()
            val kids = request.owned("kids_child").orEmpty().map { it.get("id").asLong }
            val rows = request.json.getAsJsonArray("reservations")?.map { it.asJsonObject }.orEmpty()
            if (rows.isEmpty() || rows.any { it.get("child").asLong !in kids || classroom(it.get("classroom").asLong) == null }) {
                return@route stub.badRequest("invalid reservation")
            }
            stub.created(rows.map { row ->
                stub.data.insert("kids_reservation", JsonObject().apply {
                    addProperty("person_id", person.get("id").asLong)
                    addProperty("child_id", row.get("child").asLong)
                    addProperty("classroom_id", row.get("classroom").asLong)
                    addProperty("status", "reserved")
                }).joined()
            })
        }

        // Check-in: the reserved kids and, for the others not yet inside, the classrooms of their age.
        stub.route("GET", "api/v1/kids/check_in/") { request ->
            val reserved = request.reservations("reserved") ?: return@route stub.unauthorized()
            val busy = request.owned("kids_reservation")!!.filter { it.get("status").asString != "checked_out" }.map { it.get("child_id").asLong }
            val others = request.owned("kids_child")!!.filter { it.get("id").asLong !in busy }
            stub.ok(mapOf(
                "reservations" to reserved.map { it.joined() },
                "children" to others.map { mapOf("child" to it, "classrooms" to available(it, null)) },
            ))
        }
        // Checks the kids in under one code; labels are printed when every classroom has a printer.
        stub.route("POST", "api/v1/kids/check_in/") { request ->
            val person = request.person ?: return@route stub.unauthorized()
            val reserved = request.reservations("reserved")!!.filter { it.get("id").asLong in request.ids("reservations") }
            val kids = request.owned("kids_child")!!.associateBy { it.get("id").asLong }
            val walkIns = request.json.getAsJsonArray("children")?.map { it.asJsonObject }.orEmpty()
            if (reserved.isEmpty() && walkIns.isEmpty()) return@route stub.badRequest("no kid to check in")
            if (walkIns.any { kids[it.get("child").asLong] == null || classroom(it.get("classroom").asLong) == null }) return@route stub.badRequest("invalid kid")
            val code = "CI-" + (stub.data.list("kids_reservation").maxOf { it.get("id").asLong } + 1)
            val rows = reserved + walkIns.map { walkIn ->
                stub.data.insert("kids_reservation", JsonObject().apply {
                    addProperty("person_id", person.get("id").asLong)
                    addProperty("child_id", walkIn.get("child").asLong)
                    addProperty("classroom_id", walkIn.get("classroom").asLong)
                })
            }
            rows.forEach { it.addProperty("status", "checked_in"); it.addProperty("check_in_code", code) }
            val rooms = rows.map { classroom(it.get("classroom_id").asLong)!! }
            stub.created(mapOf(
                "code" to code,
                "printer" to rooms.all { it.get("printer").asBoolean },
                "params" to mapOf("check_in" to code),
                "kids" to rows.zip(rooms).map { (row, room) ->
                    val kid = kids.getValue(row.get("child_id").asLong)
                    mapOf("name" to kid.get("full_name").asString, "photo" to kid.get("photo").asString,
                        "classroom" to room.get("title").asString, "date" to room.get("start").asString)
                },
            ))
        }
        // The scanned code names the printer; an offline one prints nothing and the check-in code is shown instead.
        stub.route("POST", "api/v1/kids/check_in/printer/") { request ->
            val code = request.json.get("check_in")?.asString ?: return@route stub.badRequest("check_in is required")
            if (request.owned("kids_reservation")?.none { it.get("check_in_code")?.asString == code } != false) return@route stub.notFound()
            val printer = stub.data.list("kids_printer").firstOrNull { it.get("code").asString == request.json.get("code")?.asString }
                ?: return@route stub.badRequest("unknown printer")
            val printed = printer.get("online").asBoolean
            stub.ok(mapOf("printed" to printed, "qr_code" to if (printed) null else code))
        }

        stub.route("GET", "api/v1/kids/check_out/") { request ->
            request.reservations("checked_in")?.let { rows -> stub.ok(request.page(rows.map { it.joined() })) } ?: stub.unauthorized()
        }
        // One check-out code for the kids picked, signed so the desk can tell it was issued here.
        stub.route("POST", "api/v1/kids/check_out/") { request ->
            val ids = request.ids("reservations")
            val rows = request.reservations("checked_in")?.filter { it.get("id").asLong in ids } ?: return@route stub.unauthorized()
            if (rows.isEmpty() || rows.size != ids.size) return@route stub.badRequest("invalid reservations")
            val code = "CO-" + ids.sorted().joinToString("-")
            val signature = MessageDigest.getInstance("SHA-256").digest("$code:${request.person!!.get("id")}".toByteArray())
                .joinToString("") { "%02x".format(it) }.take(16)
            rows.forEach { it.addProperty("check_out_code", code) }
            stub.created(mapOf("code" to code, "signature" to signature))
        }
    }
}
