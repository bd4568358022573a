package state

/** State of a request whose answer a flow hands on. */
sealed class RequestState<out T> {
    /**
     * Nothing as the type lets Loading and Error stand for any RequestState<T>.
     */
    object Loading : RequestState<Nothing>()

    data class Success<T>(val data: T) : RequestState<T>()

    data class Error(val error: Throwable) : RequestState<Nothing>()
}
