package homeusecase

import i9.HomeRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import homemodel.HomeData

/** The home data of the user in session. */
class GetHomeUseCase(private val homeRepository: HomeRepository) {
    fun execute(): Flow<HomeData> = flow { emit(homeRepository.getHome()) }
}
