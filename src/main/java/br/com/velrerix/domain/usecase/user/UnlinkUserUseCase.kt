/*
 * Unlinks the session's user through the repository and writes each emitted value into that
 * session user's member resource URI.
 */
package br.com.velrerix.domain.usecase.user

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import repository.UserRepository
import session.AppSession

class UnlinkUserUseCase(private val userRepository: UserRepository) {

    suspend fun unlinkUser(): Flow<*> {
        val basicUserPerson = AppSession.getInstance().getBasicUserPerson()
        // A missing user or id sends 0. The mapped flow emits Unit, and the session write runs
        // only when a collector consumes the flow.
        return userRepository.unlinkUser(basicUserPerson?.id?.toInt() ?: 0).map {
            setMemberResourceUri(it)
        }
    }

    private fun setMemberResourceUri(uri: String?) {
        val appSession = AppSession.getInstance()
        val basicUserPerson = appSession.getBasicUserPerson()
        basicUserPerson?.memberResourceUri = uri
        appSession.setBasicUserPerson(basicUserPerson)
    }
}
