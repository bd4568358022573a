/*
 * Pushes the device's current OneSignal id to the backend when it differs from the one stored on
 * the session user. A flow is returned on every path: each guard emits a single GENERIC
 * Result.Error, and only the mismatch path returns the repository's update flow.
 */
package br.com.velrerix.domain.usecase.user

import br.com.velrerix.common.model.Result
import br.com.velrerix.models.Message
import br.com.velrerix.models.MessageError
import br.com.velrerix.models.RegisterBasicUser
import br.com.velrerix.models.UpdateBasicUserPersonRequest
import br.com.velrerix.presentation.base.extensions.getOneSignalId
import com.onesignal.OneSignal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import repository.UserRepository
import session.AppSession

class UpdateUserUseCase(private val userRepository: UserRepository) {

    suspend fun updateUser(): Flow<*> {

        val basicUserPerson = AppSession.getInstance().getBasicUserPerson()
        val userInfo = OneSignal.getOneSignalId()

        if (basicUserPerson == null || userInfo == null) {
            return flow { emit(Result.Error(Result.Error.Type.GENERIC, message = Message(MessageError("User not logged in")))) }
        }

        // Equal ids mean the backend already has this device's id, so no request is sent and the
        // already-up-to-date error is emitted instead.
        if (basicUserPerson.oneSignalId != userInfo) {
            val basicUser = basicUserPerson.user
                ?: return flow {
                    emit(
                        Result.Error(
                            Result.Error.Type.GENERIC,
                            message = Message(MessageError("null basicUser.user"))
                        )
                    )
                }
            val registerBasicUser = RegisterBasicUser(basicUser.id, basicUser.firstName, basicUser.lastName)
            // The request carries the new OneSignal id together with the user's id, first and last
            // name, and user type.
            val updateBasicUserPersonRequest = UpdateBasicUserPersonRequest(userInfo, registerBasicUser, basicUserPerson.userType)

            // id is force-unwrapped, so a session user without an id throws here rather than
            // emitting an error.
            return userRepository.updateBasicUserPerson(basicUserPerson.id!!, updateBasicUserPersonRequest)
        }

        return flow { emit(Result.Error(Result.Error.Type.GENERIC, message = Message(MessageError("User already up to date")))) }
    }
}
