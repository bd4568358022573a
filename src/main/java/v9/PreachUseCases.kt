/*
 * Each use case forwards to one repository call; both series lookups use getPreachSeries and
 * differ only in which argument is null.
 */
package v9

import i9.HomeRepository
import i9.NomenclatureRepository

/** The latest preachings. */
class PreachLastUseCase(private val repository: NomenclatureRepository) {
    /**
     * The limit is passed on unchecked.
     */
    suspend operator fun invoke(limit: Int) = repository.getLastPreaches(limit)
}

class PreachDetailUseCase(private val repository: NomenclatureRepository) {
    suspend operator fun invoke(id: Int) = repository.getPreach(id)
}

/** The series of one category. */
class PreachListUseCase(private val repository: HomeRepository) {
    /**
     * Category only, no query; a null category passes through.
     */
    suspend operator fun invoke(categoryId: Int?) = repository.getPreachSeries(categoryId, null)
}

class PreachSearchUseCase(private val repository: HomeRepository) {
    /**
     * Query only, no category.
     */
    suspend operator fun invoke(query: String) = repository.getPreachSeries(null, query)
}
