/*
 * Passes the token straight to the user repository and returns its flow without transforming any
 * emission.
 */
package br.com.velrerix.domain.usecase.user

import kotlinx.coroutines.flow.Flow
import repository.UserRepository

class GetUserByTokenUseCase(private val userRepository: UserRepository) {

    fun getUserByToken(token: String): Flow<*> {
        return userRepository.getUserByToken(token)
    }
}
