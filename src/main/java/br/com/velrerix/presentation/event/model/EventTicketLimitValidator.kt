package br.com.velrerix.presentation.event.model

import br.com.velrerix.domain.model.event.TicketTypeLimitedPurchaseMode

class EventTicketLimitValidator(
    private val tickets: List<EventTicketPurchaseModel>,
) {
    /**
     * Returns false only for the ticket that is the last one entered for a CPF over the limit.
     */
    fun isPurchaseAllowed(ticketType: EventTicketPurchaseModel): Boolean {
        // Se a compra é livre, sempre permitida.
        if (ticketType.entity.limitedPurchaseMode != TicketTypeLimitedPurchaseMode.PER_CPF) {
            return true
        }

        // Associa cada ticket ao valor do CPF para fazer a contagem.
        val ticketsByCpf = tickets.associate { ticket ->
            ticket.id to ticket.getFieldValue(EventTicketInfoFieldEnumChoiceModel.CPF)
        }

        val limit = ticketType.entity.purchaseLimit

        // Conta o número de ingressos para cada CPF
        val cpfCount = ticketsByCpf.values
            .groupingBy { it }
            .eachCount()


        // Filtra os CPFs que excederam o limite e pega o último ticket de cada um
        val limitedCpfTickets = cpfCount.filter { it.value > limit }
        // Blank or null CPFs are grouped together too, so repeated empty values can also exceed
        // the limit.
        val exceedingCpfsTickets = limitedCpfTickets.keys.map { modelCpf -> tickets.findLast{ (it.getFieldValue(EventTicketInfoFieldEnumChoiceModel.CPF) == modelCpf)  } }


        // A compra só é permitida se este ticket NÃO for o último ticket de um CPF que excedeu o limite.
        return ticketType !in exceedingCpfsTickets

    }
}
