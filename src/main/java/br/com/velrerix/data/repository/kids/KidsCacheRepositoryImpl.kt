/*
 * Holds in memory the kids list that KidsRepositoryImpl loaded last.
 */
package br.com.velrerix.data.repository.kids

import br.com.velrerix.domain.model.kids.Kid
import i9.KidsCacheRepository

class KidsCacheRepositoryImpl(override var kids: List<Kid> = emptyList()) : KidsCacheRepository
