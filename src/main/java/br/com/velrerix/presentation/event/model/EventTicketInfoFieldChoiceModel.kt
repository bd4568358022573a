/*
 * Keeps the picked choice as an index in LiveData that views can observe, and maps that index to
 * its choice text for both value and validation.
 */
package br.com.velrerix.presentation.event.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.velrerix.R
import evententity.TicketPurchaseInfoFieldEntity
import validation.FieldLimitValidation

/** A field answered by picking one of the entity's choices. */
class EventTicketInfoFieldChoiceModel(entity: TicketPurchaseInfoFieldEntity) : EventTicketInfoFieldModel(entity) {
    val choices: List<String>? get() = entity.choices

    private val mutableSelectedChoice = MutableLiveData<Int?>(null)
    val selectedChoice: LiveData<Int?> get() = mutableSelectedChoice

    fun selectChoice(index: Int) {
        mutableSelectedChoice.value = index
    }

    /**
     * An index outside the list, or a null list, gives null. For example, index 3 of two choices
     * gives null, which a mandatory field then rejects.
     */
    override val value: Any? get() = selectedChoice.value?.let { choices?.getOrNull(it) }

    override fun validate(fieldLimitValidation: FieldLimitValidation): Boolean {
        val valid = value != null || !entity.isMandatory
        // A passing check clears any earlier error.
        mutableErrorMessage.value = if (valid) null else R.string.event_ticket_purchase_info_field_item_mandatory_field
        return valid
    }
}
