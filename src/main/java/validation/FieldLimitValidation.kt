package validation

/** Whether a field's value is within a limit set outside the field, and the message when it isn't. */
class FieldLimitValidation(val isValid: Boolean, val errorMessage: Int? = null)
