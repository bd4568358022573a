/*
 * Holds a date field's text in an observable that the view fills, and validates only whether the
 * field is present.
 */
package br.com.velrerix.presentation.event.model

import androidx.databinding.ObservableField
import br.com.velrerix.R
import evententity.TicketPurchaseInfoFieldEntity
import validation.FieldLimitValidation

/** A date field (dd/MM/yyyy), filled through a date picker. */
class EventTicketInfoDateModel(entity: TicketPurchaseInfoFieldEntity) : EventTicketInfoFieldModel(entity) {
    val date = ObservableField("")
    val inputMask = "##/##/####"

    /**
     * Blank text counts as no value, so "  " fails a mandatory check.
     */
    override val value: Any? get() = date.get()?.ifBlank { null }

    override fun validate(fieldLimitValidation: FieldLimitValidation): Boolean {
        val valid = value != null || !entity.isMandatory
        // A passing check clears any earlier error.
        mutableErrorMessage.value = if (valid) null else R.string.event_ticket_purchase_info_field_item_mandatory_field
        return valid
    }
}
