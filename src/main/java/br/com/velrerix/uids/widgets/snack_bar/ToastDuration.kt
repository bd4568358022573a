package br.com.velrerix.uids.widgets.snack_bar

/**
 * How long ICToast stays up; Long matches Android's long toast.
 */
enum class ToastDuration(val millis: Long) {
    /**
     * 3500 ms is the length of Android's Toast.LENGTH_LONG.
     */
    Long(3500L),
}
