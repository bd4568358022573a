/*
 * Takes a user repository through its constructor and keeps it private.
 */
package br.com.velrerix.domain.usecase.user

import repository.UserRepository

class UserDataUseCase(private val userRepository: UserRepository)
