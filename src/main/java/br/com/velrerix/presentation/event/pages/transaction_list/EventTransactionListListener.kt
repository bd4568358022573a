/*
 * Callbacks from a transaction row to the screen that shows the list. The adapter here calls four
 * of them: copy Pix, copy billet, ticket details and the cancel dialog.
 */
package br.com.velrerix.presentation.event.pages.transaction_list

import br.com.velrerix.presentation.event.model.EventTransactionListModel

interface EventTransactionListListener {
    fun copyPixDigits(eventTransactionListModel: EventTransactionListModel)

    fun openEventTicketDetail(eventTicketTransactionModel: EventTransactionListModel)

    fun copyBilletDigits(eventTransactionListModel: EventTransactionListModel)

    fun showCancelTransactionDialog(eventTransactionListModel: EventTransactionListModel)

    fun showTicketDetails(eventTransactionListModel: EventTransactionListModel)
}
