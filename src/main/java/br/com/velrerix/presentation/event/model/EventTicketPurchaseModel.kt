package br.com.velrerix.presentation.event.model

import evententity.TicketTypeEntity

/** One ticket being bought: its type and the info fields asked for it. */
class EventTicketPurchaseModel(val id: Int, val entity: TicketTypeEntity, val fields: List<EventTicketInfoFieldModel>) {
    /**
     * The first field of that kind wins. Null when there is none or it is unanswered.
     */
    fun getFieldValue(type: EventTicketInfoFieldEnumChoiceModel): String? =
        fields.firstOrNull { it.fieldType == type }?.value?.toString()
}
