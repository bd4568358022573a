package br.com.velrerix.presentation.event.model

/** The kinds of info field the backend names in TicketPurchaseInfoFieldEntity.type. */
enum class EventTicketInfoFieldEnumChoiceModel(val title: String) {
    OTHER("other"),
    CPF("cpf"),
    NAME("name"),
    EMAIL("email"),
    RG("rg"),
    DATE("date"),
}
