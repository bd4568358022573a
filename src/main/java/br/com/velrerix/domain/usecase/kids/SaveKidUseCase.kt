package br.com.velrerix.domain.usecase.kids

import android.net.Uri
import br.com.velrerix.domain.model.kids.Kid
import i9.KidsRepository

/**
 * Creates or updates the kid, then uploads the photo when one was picked on the device (a photo
 * that is already a backend URL is kept as it is).
 */
class SaveKidUseCase(private val kidsRepository: KidsRepository) {
    suspend operator fun invoke(kid: Kid): Kid {
        // An empty value or one starting with "http" is not uploaded.
        val photo = kid.photo?.takeIf { it.isNotEmpty() && !it.startsWith("http") }
        // The local path is kept out of the save; the upload needs the returned id.
        val saved = kidsRepository.saveKid(if (photo != null) kid.copy(photo = null) else kid)
        // Returns the upload's kid, not saved.
        return if (photo != null) kidsRepository.uploadKidPhoto(saved.id, Uri.parse(photo)) else saved
    }
}
