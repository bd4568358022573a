/*
 * Implements the user calls over VelreRixApi, mostly wrapping each outcome with resultOf. It also
 * defines resultOf, which the other repositories in this package share.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.migrate_account.MigrateAccountRequest
import br.com.velrerix.data.network.service.VelreRixApi
import br.com.velrerix.models.Message
import br.com.velrerix.models.MessageError
import br.com.velrerix.models.UpdateBasicUserPersonRequest
import com.google.gson.JsonParser
import kotlinx.coroutines.flow.flow
import repository.UserRepository
import retrofit2.HttpException
import userdata.PhotoUploadRequest

class UserRepositoryImpl(private val api: VelreRixApi) : UserRepository {
    override fun getUserByToken(token: String) = flow { emit(resultOf { api.getUserByToken(token) }) }

    override fun migrateAccount(request: MigrateAccountRequest) = flow { emit(resultOf { api.migrateAccount(request) }) }

    override fun migrateAccountV2(request: MigrateAccountRequest) = flow { emit(resultOf { api.migrateAccountV2(request) }) }

    /**
     * Not wrapped in resultOf: a failure reaches the collector as an exception, and only the
     * member resource URI is emitted.
     */
    override fun unlinkUser(id: Int) = flow { emit(api.unlinkUser(id).memberResourceUri) }

    override fun updateBasicUserPerson(id: Long, request: UpdateBasicUserPersonRequest) =
        flow { emit(resultOf { api.updateBasicUserPerson(id, request) }) }

    override suspend fun uploadPhoto(id: Int, request: PhotoUploadRequest) = resultOf { api.uploadPhoto(id, request) }

    /**
     * Sends a PATCH with one key, for example was_user_validated set to true.
     */
    override suspend fun execute(id: Int, flag: Boolean) = resultOf { api.updatePersonFlag(id, mapOf("was_user_validated" to flag)) }
}

/** The call's answer, or an error with the backend's message (its "message" field) when it refuses. */
internal suspend fun <T> resultOf(call: suspend () -> T): Result<T> = try {
    Result.Success(call())
} catch (e: Exception) {
    // errorBody is a one-shot stream, so it is read here a single time.
    val body = (e as? HttpException)?.response()?.errorBody()?.string()
    // A missing body, text that is not JSON, or a body without a message field all end in null
    // here, and then e.message is used; a body of {"message":"Invalid code"} yields Invalid code.
    val message = runCatching { JsonParser.parseString(body).asJsonObject.get("message").asString }.getOrNull()
    Result.Error(Result.Error.Type.GENERIC, Message(MessageError(message ?: e.message)))
}
