/*
 * Gives the latest preaches, one preach by id, and the SoundCloud token.
 */
package i9

import br.com.velrerix.domain.model.preach.Preach

interface NomenclatureRepository {
    suspend fun getLastPreaches(limit: Int): List<Preach>

    suspend fun getPreach(id: Int): Preach

    suspend fun getSoundcloudToken(): String
}
