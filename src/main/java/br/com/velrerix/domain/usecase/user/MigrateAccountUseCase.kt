/*
 * Forwards an account migration request to the user repository and returns the resulting flow as
 * is, without collecting or mapping it.
 */
package br.com.velrerix.domain.usecase.user

import br.com.velrerix.data.network.model.migrate_account.MigrateAccountRequest
import kotlinx.coroutines.flow.Flow
import repository.UserRepository

class MigrateAccountUseCase(private val userRepository: UserRepository) {

    fun migrateAccount(migrateAccountRequest: MigrateAccountRequest): Flow<*> {
        return userRepository.migrateAccount(migrateAccountRequest)
    }
}
