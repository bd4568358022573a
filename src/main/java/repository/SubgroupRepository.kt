/*
 * Declares a suspending lookup of a subgroup by its code, answered as a Result.
 */
package repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.models.SubGroupResponse

interface SubgroupRepository {
    suspend fun getSubgroupByCode(code: String): Result<SubGroupResponse>
}
