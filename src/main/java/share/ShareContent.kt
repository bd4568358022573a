package share

/**
 * A share request (section, and the shared content's id) and the backend's answer to it: the text and
 * link to send.
 */
data class ShareContent(
    val contentId: Int?,
    val text: String?,
    val section: String?,
    val url: String?,
    val title: String?,
)
