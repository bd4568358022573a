package repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.migrate_account.MigrateAccountRequest
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.UpdateBasicUserPersonRequest
import kotlinx.coroutines.flow.Flow
import userdata.PhotoUploadRequest

/** The signed-in user's account on the backend. */
interface UserRepository {
    /**
     * Loads the person that the given token belongs to.
     */
    fun getUserByToken(token: String): Flow<Result<BasicUserPerson>>

    /** Confirms a migration to e-mail and password with the token sent by e-mail. */
    fun migrateAccount(request: MigrateAccountRequest): Flow<Result<Unit>>

    /** Migrates to a Google login, or asks (again, with resend) for the token of an e-mail migration. */
    fun migrateAccountV2(request: MigrateAccountRequest): Flow<Result<Unit>>

    /** Unlinks the person from its member record; emits the member resource URI left (null when none). */
    fun unlinkUser(id: Int): Flow<String?>

    /**
     * Takes the id as a Long, while the other calls here take an Int. Emits the person the backend
     * returns.
     */
    fun updateBasicUserPerson(id: Long, request: UpdateBasicUserPersonRequest): Flow<Result<BasicUserPerson>>

    /**
     * Suspends until the upload answers, then returns the person from the backend's reply.
     */
    suspend fun uploadPhoto(id: Int, request: PhotoUploadRequest): Result<BasicUserPerson>

    /** Sets the person's validation flag (was_user_validated), as confirming the profile does. */
    suspend fun execute(id: Int, flag: Boolean): Result<BasicUserPerson>
}
