package menuactions

import android.content.Context
import android.content.Intent
import android.net.Uri
import br.com.velrerix.R

/** Opens the privacy policy page (the entry's first argument, else the app's own address) in the browser. */
class PrivacyPolicyAction : MenuAction {
    override fun execute(context: Context, list: List<Any>, arguments: List<String>) {
        // Only the first argument counts; an empty argument list falls back to the string
        // resource.
        val url = arguments.firstOrNull() ?: context.getString(R.string.settings_privacy_policy_url)
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
