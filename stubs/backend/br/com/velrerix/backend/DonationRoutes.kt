// Backend stand-in (see BackendStub.kt): donation types, a person's saved cards and the donation
// charge, which goes through the billing stand-in: declined unless a test approved billing.
package br.com.velrerix.backend

import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.format.DateTimeFormatter

object DonationRoutes : Routes {
    override fun register(stub: BackendStub) {
        fun cards(personId: Long) = stub.data.list("credit_card").filter { it.get("person_id").asLong == personId }

        /** The person the path names, when the request is theirs. */
        fun owner(request: BackendStub.Request) = request.person?.takeIf { it.get("id").asLong == request.id() }

        stub.route("GET", "api/v1/donations/types/") { stub.ok(stub.data.list("donation_type")) }
        stub.route("GET", "api/v1/users/{id}/credit_cards/") { request ->
            owner(request) ?: return@route stub.unauthorized()
            stub.ok(cards(request.id()))
        }
        stub.route("POST", "api/v1/users/{id}/credit_cards/") { request ->
            owner(request) ?: return@route stub.unauthorized()
            val card = request.json
            val number = card.get("number").asString
            if (number.length !in 13..19) return@route stub.badRequest("Número de cartão inválido")
            stub.data.insert("credit_card", JsonObject().apply {
                addProperty("person_id", request.id())
                addProperty("number", "**** **** **** " + number.takeLast(4))
                add("holder_name", card.get("holder_name"))
                add("expiration_month", card.get("expiration_month"))
                add("expiration_year", card.get("expiration_year"))
                addProperty("flag", when (number.first()) { '4' -> "VISA"; '5' -> "MASTERCARD"; '3' -> "AMEX"; '6' -> "ELO"; else -> "UNKNOWN" })
            })
            stub.created(cards(request.id()))
        }
        stub.route("DELETE", "api/v1/users/{id}/credit_cards/{cardId}/") { request ->
            owner(request) ?: return@route stub.unauthorized()
            stub.data.list("credit_card").removeIf { it.get("id").asLong == request.id(1) && it.get("person_id").asLong == request.id() }
            stub.ok(cards(request.id()))
        }
        stub.route("POST", "api/v1/donations/payments/") { request ->
            val person = request.person ?: return@route stub.unauthorized()
            val body = request.json
            stub.data.list("donation_type").firstOrNull { it.get("resource_uri").asString == body.get("donation_type").asString }
                ?: return@route stub.badRequest("Tipo de doação inválido")
            val method = body.get("payment_method").asString
            val card = body.get("credit_card_id")?.takeIf { !it.isJsonNull }?.asLong
                ?.let { id -> cards(person.get("id").asLong).firstOrNull { it.get("id").asLong == id } }
            if (method == "CREDIT_CARD" && card == null) return@route stub.badRequest("Cartão inválido")
            if (!stub.billingApproved) {
                return@route BackendStub.Response(402, mapOf("message" to "Pagamento recusado pela operadora"))
            }
            val donation = stub.data.insert("donation", body.deepCopy().apply { add("person_id", person.get("id")) })
            val id = donation.get("id").asLong
            stub.created(mapOf(
                "label" to if (card != null) "${card.get("flag").asString} ${card.get("number").asString}" else "Boleto",
                "billet" to if (method == "BILLET") mapOf(
                    "digits" to "23790.12345 60000.%06d 00000.000000 1 9999000%05d".format(id, (body.get("amount").asDouble * 100).toLong()),
                    "due_date" to LocalDate.now().plusDays(3).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")),
                ) else null,
            ))
        }
    }
}
