/*
 * Encodes a local file as a base64 data URI and uploads it through the user repository with the
 * fixed context photo.
 */
package br.com.velrerix.domain.usecase.user

import files.FileEncoder
import java.io.File
import org.apache.commons.lang.StringUtils
import repository.UserRepository
import userdata.PhotoUploadRequest

class UploadUserPhotoUseCase(private val userRepository: UserRepository) {

    suspend fun uploadUserPhoto(id: Int, path: String): Any? {
        val substringAfterLast = StringUtils.substringAfterLast(path, ".")
        // The MIME type comes from the text after the last dot: pdf gives application/pdf, while
        // anything else, such as png, gives image/png.
        val extension: String = if (substringAfterLast == "pdf") {
            "application/$substringAfterLast"
        } else {
            "image/$substringAfterLast"
        }

        // The prefix embeds the same MIME type, for example data:image/png;base64, followed by the
        // file's encoded bytes.
        val base64 = "data:%s;base64,".format(extension) + FileEncoder.toBase64(File(path))

        val photoUploadRequest = PhotoUploadRequest(
            extension = extension,
            base64 = base64,
            context = "photo",
        )

        return userRepository.uploadPhoto(id, photoUploadRequest)
    }
}
