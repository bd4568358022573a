package share

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

/**
 * Sends a ShareContent as plain text: to the first of packages when given and installed, else through
 * the system chooser.
 */
class ShareSender(private val context: Context, private val content: ShareContent, private val packages: List<String>? = null) {

    fun share() = send()

    fun share(text: String) = send(text)

    fun send() = send(content.text.orEmpty())

    fun send(text: String) {
        // Blank parts are dropped. For example, text "Join us" with an empty url sends just "Join
        // us".
        val body = listOf(text, content.url.orEmpty()).filter { it.isNotBlank() }.joinToString("\n")
        // NEW_TASK lets a context that is not an Activity start the share.
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, content.title)
            .putExtra(Intent.EXTRA_TEXT, body)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Only the first package is tried; any others are ignored.
        packages?.firstOrNull()?.let {
            try {
                // Intent(intent) copies the intent, so the chooser below still gets it without a
                // package.
                return context.startActivity(Intent(intent).setPackage(it))
            } catch (e: ActivityNotFoundException) {
                // not installed: the chooser below lets the user pick another app
            }
        }
        context.startActivity(Intent.createChooser(intent, content.title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
