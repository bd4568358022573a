package br.com.velrerix.presentation.event.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import evententity.TicketPurchaseInfoFieldEntity
import validation.FieldLimitValidation

/**
 * A model representing a field in the ticket information step of the purchase process.
 *
 * This class mirrors the generic structure of the entity `TicketPurchaseInfoFieldEntity`
 * but is used in the presentation layer to manage UI-specific interactions like error messages and data binding.
 *
 * @param entity The original entity, which detailed the characteristics of this field.
 */
abstract class EventTicketInfoFieldModel(
    val entity: TicketPurchaseInfoFieldEntity,
) {
    /**
     * The type of the field from a predefined enum, providing more semantic typing than the raw entity.
     */
    val fieldType: EventTicketInfoFieldEnumChoiceModel =
        EventTicketInfoFieldEnumChoiceModel.entries.find { it.title == entity.type } ?: EventTicketInfoFieldEnumChoiceModel.OTHER

    /** A mutable LiveData to hold the current validation error message, if any. */
    protected val mutableErrorMessage: MutableLiveData<Int?> = MutableLiveData(null)

    /** A public, immutable LiveData for the UI to observe for error state changes. */
    val errorLiveData: LiveData<Int?> get() = mutableErrorMessage

    /**
     * The formatted label to be displayed in the UI.
     *
     * It creates a user-friendly label by appending a '*' if the field is mandatory.
     * It attempts to use the specific title from a choice-type info object, falling back
     * to the generic description if not available.
     */
    val label: String
        get() {
            // A choice title takes precedence over the description, so choice fields are labelled
            // by the selected choice's title.
            val baseTitle = entity.choice?.title ?: entity.description
            // Mandatory fields get " *" appended, e.g. "Email" becomes "Email *"; optional fields
            // keep the bare title.
            return baseTitle + if (entity.isMandatory) " *" else ""
        }

    /** The detailed description text for the info field. */
    val description: String
        get() = entity.description

    /** The unique key for the field, provided by the entity. */
    val fieldKey: String
        get() = "${entity.type}__${entity.id}"

    /**
     * The actual value entered by the user.
     *
     * This must be implemented by concrete subclasses, as the type and nature of the value
     * can vary (e.g., a text field has a String value, while a choice field might have an enum or integer).
     */
    abstract val value: Any?

    /**
     * Validates the field's current value.
     *
     * Each concrete implementation must define its own validation logic based on the
     * requirement for the field (e.g., mandatory, format). The implementation should
     * update the `errorLiveData` accordingly.
     *
     * @return `true` if the field is valid, `false` otherwise.
     */
    abstract fun validate(fieldLimitValidation: FieldLimitValidation): Boolean
}
