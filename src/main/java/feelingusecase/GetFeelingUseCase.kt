package feelingusecase

import br.com.velrerix.data.network.service.HomeService
import feelingmodel.Feeling
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The last feeling the person sent, or null when none. */
class GetFeelingUseCase(private val service: HomeService) {
    /**
     * Compares createdAt as text and a missing one as empty; an empty list emits null.
     */
    fun execute(): Flow<Feeling?> = flow { emit(service.getFeelings().maxByOrNull { it.createdAt.orEmpty() }) }
}
