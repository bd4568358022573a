package homeusecase

import i9.HomeRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import homemodel.HomeData

/** The home data of the user in session, with at most [totalLastPreaches] of the last preaches. */
class GetHomeUseCase(private val homeRepository: HomeRepository, private val totalLastPreaches: Int = 0) {
    /**
     * Each collect calls getHome again; errors from the repository reach the collector.
     */
    fun execute(): Flow<HomeData> = flow { emit(homeRepository.getHome(totalLastPreaches)) }
}
