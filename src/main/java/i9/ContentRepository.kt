/*
 * Supplies the preach categories as a single paged list.
 */
package i9

import br.com.velrerix.domain.model.preach.PreachCategory
import paging.PagedList

interface ContentRepository {
    suspend fun getCategories(): PagedList<PreachCategory>
}
