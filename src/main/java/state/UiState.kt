/*
 * Models a screen's load as one of five sealed states, with checks for three.
 */
package state

/**
 * State of a screen's data load.
 */
sealed class UiState<out T> {
    class Idle<T> : UiState<T>()

    class Loading<T> : UiState<T>() {
        /**
         * Every Loading equals every other; Idle compares by identity.
         */
        override fun equals(other: Any?) = other is Loading<*>
        override fun hashCode() = 1
    }

    data class Success<T>(val data: T) : UiState<T>()

    data class Error<T>(val message: String = "") : UiState<T>()

    object Empty : UiState<Nothing>()

    fun isSuccess() = this is Success

    fun isLoading() = this is Loading

    fun isError() = this is Error
}
