package usecase

import i9.NomenclatureRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The signed-in user's SoundCloud access token, for SoundCloud audio. */
class GetUserSoundcloudAccessToken(private val repository: NomenclatureRepository) {
    /**
     * The flow is cold: the repository is asked on each collect, not when invoke is called.
     */
    operator fun invoke(): Flow<String> = flow { emit(repository.getSoundcloudToken()) }
}
