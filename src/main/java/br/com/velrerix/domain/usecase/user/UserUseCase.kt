/*
 * Passes the id and flag straight to the repository and returns its result.
 */
package br.com.velrerix.domain.usecase.user

import repository.UserRepository

class UserUseCase(private val repository: UserRepository) {
    suspend fun execute(id: Int, flag: Boolean) = repository.execute(id, flag)
}
