// Backend stand-in (see BackendStub.kt): the events calendar, event detail and share text, ticket purchase
// (paid through the billing stand-in: declined unless a test approved billing) and the person's purchases.
// Seed events give their date as start_in_days (from today), so the calendar always has events ahead, and
// optionally a time of day, which the calendar's list gives after the date.
package br.com.velrerix.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate

object EventRoutes : Routes {
    private const val PAGE_SIZE = 2

    private fun date(event: JsonObject): LocalDate =
        event.get("date")?.asString?.let(LocalDate::parse) ?: LocalDate.now().plusDays(event.get("start_in_days").asLong)

    private fun withDate(event: JsonObject) = event.deepCopy().apply { addProperty("date", date(event).toString()) }

    private fun price(type: JsonObject): Double {
        val base = type.getAsJsonObject("base_price")?.get("amount")?.asDouble ?: 0.0
        val full = type.getAsJsonObject("full_price")?.get("amount")?.asDouble ?: base
        return if (type.get("is_promotional")?.asBoolean == true) base else full
    }

    override fun register(stub: BackendStub) {
        stub.route("GET", "api/v1/events/transactions/") { request ->
            val person = request.person ?: return@route stub.unauthorized()
            val page = request.query["page"]?.toInt() ?: 1
            val mine = stub.data.list("event_transactions").filter { it.get("person_id").asLong == person.get("id").asLong }.reversed()
            val items = mine.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)
            stub.ok(mapOf("items" to items, "next" to (page + 1).takeIf { page * PAGE_SIZE < mine.size }))
        }
        stub.route("POST", "api/v1/events/transactions/{id}/cancel/") { request ->
            val person = request.person ?: return@route stub.unauthorized()
            val transaction = stub.data.find("event_transactions", request.id())
                ?.takeIf { it.get("person_id").asLong == person.get("id").asLong } ?: return@route stub.notFound()
            if (transaction.get("canceled").asBoolean) return@route stub.badRequest("Compra já cancelada")
            transaction.addProperty("canceled", true)
            stub.ok(transaction)
        }
        stub.route("GET", "api/v1/events/tickets/{id}/buyer_info/") { request ->
            request.person ?: return@route stub.unauthorized()
            val ticket = stub.data.find("event_tickets", request.id()) ?: return@route stub.notFound()
            val event = stub.data.find("events", ticket.get("event_id").asLong) ?: return@route stub.notFound()
            val fields = ticket.getAsJsonObject("fields")
            stub.ok(event.getAsJsonArray("info_fields").map { it.asJsonObject }.map { field ->
                val key = "${field.get("type").asString}__${field.get("id").asLong}"
                mapOf("label" to field.get("description").asString, "value" to fields.get(key)?.takeIf { !it.isJsonNull }?.asString)
            })
        }
        stub.route("GET", "api/v1/events/") { request ->
            val year = request.query["year"]?.toInt()
            val month = request.query["month"]?.toInt()
            stub.ok(stub.data.list("events").filter { event ->
                date(event).let { (year == null || it.year == year) && (month == null || it.monthValue == month) }
            }.sortedBy { date(it) }.map { mapOf("id" to it.get("id").asLong, "title" to it.get("title").asString, "date" to date(it).toString() + (it.get("time")?.let { "T${it.asString}" } ?: "")) })
        }
        stub.route("GET", "api/v1/events/{id}/") { request ->
            stub.data.find("events", request.id())?.let { stub.ok(withDate(it)) } ?: stub.notFound()
        }
        stub.route("GET", "api/v1/events/{id}/share/") { request ->
            val event = stub.data.find("events", request.id()) ?: return@route stub.notFound()
            stub.ok(mapOf(
                "contentId" to event.get("id").asInt,
                "title" to event.get("title").asString,
                "text" to event.get("share_text")?.asString,
                "section" to "event",
                "url" to event.get("url")?.asString,
            ))
        }
        stub.route("POST", "api/v1/events/{id}/purchase/") { request ->
            val person = request.person ?: return@route stub.unauthorized()
            val event = stub.data.find("events", request.id()) ?: return@route stub.notFound()
            val body = request.json
            val method = body.get("payment_method").asString
            val types = event.getAsJsonArray("ticket_types").map { it.asJsonObject }
            val wanted = body.getAsJsonArray("tickets").map { it.asJsonObject }
            if (wanted.isEmpty()) return@route stub.badRequest("Nenhum ingresso escolhido")
            val bought = wanted.map { ticket ->
                (types.firstOrNull { it.get("id").asLong == ticket.get("ticket_type_id").asLong }
                    ?: return@route stub.badRequest("Tipo de ingresso inválido")) to ticket.getAsJsonObject("fields")
            }
            val total = bought.sumOf { price(it.first) }
            if ((method != "FREE" || total > 0) && !stub.billingApproved) {
                return@route BackendStub.Response(402, mapOf("error" to "Pagamento recusado pela operadora"))
            }
            val transaction = stub.data.insert("event_transactions", JsonObject().apply {
                add("person_id", person.get("id"))
                add("event_title", event.get("title"))
                add("total", JsonObject().apply {
                    addProperty("amount", total)
                    addProperty("currency", "BRL")
                })
                add("payment", JsonObject().apply {
                    addProperty("method", method)
                    addProperty("status", "paid")
                })
                addProperty("canceled", false)
            })
            val id = transaction.get("id").asLong
            if (method == "PIX") transaction.addProperty("pix_digits", "00020126580014br.gov.bcb.pix0136velrerix-evento-$id")
            if (method == "BILLET" || method == "BOLETO") transaction.addProperty("billet_digits", "23790.12345 60000.%06d 00000.000000 1 9999000%05d".format(id, (total * 100).toLong()))
            transaction.add("tickets", JsonArray().apply {
                bought.forEach { (type, fields) ->
                    val ticket = stub.data.insert("event_tickets", JsonObject().apply {
                        add("event_id", event.get("id"))
                        add("name", type.get("name"))
                        add("fields", fields)
                    })
                    ticket.addProperty("code", "VELRERIX-TICKET-${ticket.get("id").asLong}")
                    add(JsonObject().apply {
                        add("id", ticket.get("id"))
                        add("name", ticket.get("name"))
                        add("code", ticket.get("code"))
                    })
                }
            })
            stub.created(transaction)
        }
    }
}
