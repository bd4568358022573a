package i9

import android.net.Uri
import br.com.velrerix.domain.model.kids.Guardian
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.domain.model.kids.KidDetail
import kids.KidsNotification
import paging.PagedList

/**
 * The kids ministry's data of the signed-in guardian. Every call goes to the backend and throws
 * on a network or HTTP error.
 */
interface KidsRepository {
    suspend fun getKids(page: Long): PagedList<Kid>

    suspend fun getKidDetail(id: Int): KidDetail

    /** Creates the kid when its id is 0, else updates it; returns the kid as stored. */
    suspend fun saveKid(kid: Kid): Kid

    suspend fun uploadKidPhoto(kidId: Int, photo: Uri): Kid

    suspend fun getNotifications(page: Long): PagedList<KidsNotification>

    suspend fun answerNotification(id: Int, authorized: Boolean): KidsNotification

    suspend fun getGuardians(): List<Guardian>

    suspend fun getGuardian(id: Int): Guardian

    /** Creates the guardian when its id is null, else updates it. */
    suspend fun saveGuardian(guardian: Guardian): Guardian
}
