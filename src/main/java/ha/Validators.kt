// Validators that validatorModule() registers (ValidatorModuleDefinitions); nothing validates through them yet.
package ha

import android.content.Context

/**
 * The context is a plain parameter, so no reference to it is kept.
 */
class ContextValidator(context: Context)
class Validator
