/*
 * Loads the home data and the preach series, filtered by a category id and search text that may be
 * null.
 */
package i9

import br.com.velrerix.domain.model.preach.PreachSerie
import homemodel.HomeData

interface HomeRepository {
    suspend fun getHome(totalLastPreaches: Int): HomeData

    suspend fun getPreachSeries(categoryId: Int?, search: String?): List<PreachSerie>
}
