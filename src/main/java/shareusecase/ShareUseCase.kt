package shareusecase

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.service.HomeService
import br.com.velrerix.models.Message
import br.com.velrerix.models.MessageError
import share.ShareContent

/** Asks the backend for the text and link that share a section of the church (the app, donations). */
class ShareUseCase(private val service: HomeService) {
    suspend fun execute(content: ShareContent): Result<ShareContent> =
        try {
            // Any failure becomes a GENERIC error carrying the exception's message, or an empty
            // one when the exception has none.
            Result.Success(service.share(content))
        } catch (e: Exception) {
            Result.Error(Result.Error.Type.GENERIC, Message(MessageError(e.message.orEmpty())))
        }
}
