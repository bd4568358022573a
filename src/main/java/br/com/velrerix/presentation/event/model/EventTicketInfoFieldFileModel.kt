/*
 * Stores only the picked file's name, which the form sets from outside, and checks that it is
 * present when the field is mandatory.
 */
package br.com.velrerix.presentation.event.model

import br.com.velrerix.R
import evententity.TicketPurchaseInfoFieldEntity
import validation.FieldLimitValidation

/** A file the buyer picks; the chosen file's name is sent. */
class EventTicketInfoFieldFileModel(entity: TicketPurchaseInfoFieldEntity) : EventTicketInfoFieldModel(entity) {
    /**
     * Null until a file is picked.
     */
    var fileName: String? = null

    override val value: Any? get() = fileName

    override fun validate(fieldLimitValidation: FieldLimitValidation): Boolean {
        val valid = fileName != null || !entity.isMandatory
        mutableErrorMessage.value = if (valid) null else R.string.event_ticket_purchase_info_field_item_mandatory_field
        return valid
    }
}
