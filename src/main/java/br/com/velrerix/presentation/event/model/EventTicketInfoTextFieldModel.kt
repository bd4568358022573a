/*
 * Backs a free-text ticket-purchase field. The user's text lives in an observable field. validate
 * checks it by field type and publishes an error string resource, or null, through the inherited
 * error LiveData. inputType and inputMask tell the input view how to take keystrokes. Blank text
 * passes only when the field is optional; CPF, NAME and EMAIL get their own checks, and any other
 * type passes once it is non-blank.
 */
package br.com.velrerix.presentation.event.model

import android.text.InputType
import androidx.databinding.ObservableField
import br.com.velrerix.R.string as StringRes
import evententity.TicketPurchaseInfoFieldEntity
import util.ValidationUtils
import validation.FieldLimitValidation

class EventTicketInfoTextFieldModel(
    entity: TicketPurchaseInfoFieldEntity,
    val textFieldValue: ObservableField<String> = ObservableField(""),
): EventTicketInfoFieldModel(entity) {

    override val value: Any? get() = textFieldValue.get()

    override fun validate(
        fieldLimitValidation: FieldLimitValidation
    ): Boolean {
        // A null text counts as empty, so it falls into the blank check below.
        val value = textFieldValue.get() ?: ""

        if (value.isBlank()) {
            return if (entity.isMandatory) {
                mutableErrorMessage.value = StringRes.event_ticket_purchase_info_field_item_mandatory_field
                false
            } else {
                mutableErrorMessage.value = null
                true
            }
        }

        // Only non-blank text reaches this point. For example, a blank optional CPF field has
        // already returned true, while a blank mandatory one has already failed with the
        // mandatory-field message.
        return when (fieldType) {
            EventTicketInfoFieldEnumChoiceModel.CPF -> {
                val isCpfValid = ValidationUtils.isValidCpf(value) && fieldLimitValidation.isValid
                if(isCpfValid){
                    mutableErrorMessage.value = null
                }else{
                    // When both checks fail, the fieldLimitValidation message is shown rather than
                    // the invalid-CPF message, so the limit error takes precedence.
                    if(!fieldLimitValidation.isValid){
                        mutableErrorMessage.value = fieldLimitValidation.errorMessage
                    } else {
                        mutableErrorMessage.value = StringRes.payment_warn_cpf_invalid
                    }
                }
                isCpfValid
            }
            EventTicketInfoFieldEnumChoiceModel.NAME -> {
                val isNameValid = ValidationUtils.isValidName(value)
                if(isNameValid){
                    mutableErrorMessage.value = null
                }else{
                    mutableErrorMessage.value = StringRes.register_warn_name_required
                }
                return isNameValid
            }
            EventTicketInfoFieldEnumChoiceModel.EMAIL -> {
                val isEmailValid = ValidationUtils.isValidEmail(value)
                if(isEmailValid){
                    mutableErrorMessage.value = null
                }else{
                    mutableErrorMessage.value = StringRes.register_warn_email_invalid
                }
                return isEmailValid
            }
            else -> {
                mutableErrorMessage.value = null
                true
            }
        }
    }

    /**
     * Builds a fresh model for the same entity with a new empty text holder. The copy shares
     * neither the entered text nor the error state with this instance.
     */
    fun copyWithEmptyField(): EventTicketInfoTextFieldModel {
        return EventTicketInfoTextFieldModel(entity)
    }

    val inputType: Int
        get() = when (fieldType) {
            EventTicketInfoFieldEnumChoiceModel.CPF -> InputType.TYPE_CLASS_NUMBER
            EventTicketInfoFieldEnumChoiceModel.NAME -> InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_VARIATION_PERSON_NAME

            EventTicketInfoFieldEnumChoiceModel.EMAIL -> InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS

            EventTicketInfoFieldEnumChoiceModel.RG -> InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
            else -> InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        }


    /**
     * Null for every type other than CPF and DATE, meaning the field has no mask.
     */
    val inputMask
        get() = when (fieldType) {
            EventTicketInfoFieldEnumChoiceModel.CPF -> "###.###.###-##"
            EventTicketInfoFieldEnumChoiceModel.DATE -> "##/##/####"
            else -> null
        }
}
