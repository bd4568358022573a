/*
 * States of a kid registration; Idle is a plain class and compares by identity, while the rest
 * compare by value.
 */
package result

import br.com.velrerix.domain.model.kids.Kid

sealed class KidsRegistrationResult {
    class Idle : KidsRegistrationResult()
    data object Loading : KidsRegistrationResult()
    data object Error : KidsRegistrationResult()
    data class Success(val kid: Kid) : KidsRegistrationResult()
}
