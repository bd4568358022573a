package br.com.velrerix.presentation.utils

/** Query parameters of a notification's deep link. */
enum class DeepLinkArgs(val value: String) {
    /**
     * Each value is the exact query key read from the link.
     */
    ID("id"), TITLE("title"), IMAGE("image"), CONTENT("content"), REDIRECT_URL("redirect_url"), DATE("date")
}
