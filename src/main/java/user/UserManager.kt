package user

import br.com.velrerix.data.repository.UserManagerRepository
import br.com.velrerix.domain.model.termsofuse.TermsOfUse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import session.AppSession

/** The signed-in user's data kept in step with the backend: pending terms of use and profile. */
class UserManager(private val repository: UserManagerRepository) {
    /**
     * Null means not loaded yet. An empty list means loaded with nothing pending.
     */
    private var termsOfUse: List<TermsOfUse>? = null

    /**
     * The terms the user has still to accept: none when logged out or when the backend cannot be
     * reached. Without [forceRequest] the last answer is reused.
     */
    fun getTermsOfUse(forceRequest: Boolean): Flow<List<TermsOfUse>> = flow {
        // A logged-out user gets an empty list, without asking the backend and without touching
        // the cache.
        if (AppSession.getInstance().getUser() == null) {
            emit(emptyList())
            return@flow
        }
        // This is a local copy so the mutable property can be smart-cast.
        val cached = termsOfUse
        emit(
            if (cached != null && !forceRequest) {
                cached
            } else {
                // A failed request yields an empty list that is cached too, so calls without
                // forceRequest see none until a forced request or a clear.
                runCatching { repository.getPendingTermsOfUse() }.getOrDefault(emptyList())
                    .also { termsOfUse = it }
            },
        )
    }

    suspend fun acceptTermsOfUse(termsOfUse: TermsOfUse) {
        // The backend is told first; if it throws, the cache keeps the term.
        repository.acceptTermsOfUse(termsOfUse)
        // minus drops the first equal term. A cache that was never loaded stays null.
        this.termsOfUse = this.termsOfUse?.minus(termsOfUse)
    }

    fun clearTermsOfUse() {
        termsOfUse = null
    }

    /**
     * Reloads the signed-in person from the backend into the session; false when logged out, also
     * when the person logged out while the answer was on its way (a logout is not undone).
     */
    suspend fun updateUser(): Boolean {
        val session = AppSession.getInstance()
        val current = session.getUser() ?: return false
        // A person without an id cannot be reloaded.
        val id = current.id ?: return false
        val person = repository.getPerson(id)
        // The session may change while the request is suspended. A logout or another user's login
        // discards this answer.
        if (session.getUser()?.id != id) return false
        // The fetched person may lack an authorization; the current one is then kept, so the
        // session stays authorized.
        session.setUser(person.copy(authorization = person.authorization ?: current.authorization))
        return true
    }
}
