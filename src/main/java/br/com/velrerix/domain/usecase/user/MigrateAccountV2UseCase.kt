/*
 * Sends the migration request through the repository's second migration call and returns that flow
 * untouched, so collection and error handling fall to the caller.
 */
package br.com.velrerix.domain.usecase.user

import br.com.velrerix.data.network.model.migrate_account.MigrateAccountRequest
import kotlinx.coroutines.flow.Flow
import repository.UserRepository

class MigrateAccountV2UseCase(private val userRepository: UserRepository) {

    fun migrateAccountV2(migrateAccountRequest: MigrateAccountRequest): Flow<*> {
        return userRepository.migrateAccountV2(migrateAccountRequest)
    }
}
