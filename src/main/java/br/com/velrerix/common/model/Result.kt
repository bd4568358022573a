package br.com.velrerix.common.model

import br.com.velrerix.models.Message

/**
 * Outcome of a use case or repository call.
 */
sealed class Result<out T> {
    data class Success<T>(val data: T) : Result<T>()

    /**
     * Result<Nothing> lets one Error stand for any Result<T>; GENERIC is the only type.
     */
    data class Error(val type: Type, val message: Message? = null) : Result<Nothing>() {
        enum class Type { GENERIC }
    }
}
