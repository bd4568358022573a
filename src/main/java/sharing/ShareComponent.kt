/*
 * Turns a ShareConfiguration into buttons: each setConfiguration call empties the row, adds one
 * button per option in list order, then a copy button when either the copy flag or the preview
 * flag is set, and sends every click to the configuration's listener.
 */
package sharing

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import br.com.velrerix.R

/** A row of buttons, one per app of the configuration, and the copy action when the configuration shows it. */
class ShareComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    fun setConfiguration(configuration: ShareConfiguration) {
        removeAllViews()
        configuration.options.forEach { option ->
            addView(Button(context).apply {
                // Only the first letter is capitalised, so a name EMAIL is shown as Email.
                text = option.name.lowercase().replaceFirstChar { it.uppercase() }
                setOnClickListener { configuration.listener.onShareOptionSelected(option) }
            })
        }
        if (configuration.withCopyOption || configuration.isShowPreview) {
            addView(Button(context).apply {
                id = R.id.share_copy_button
                setText(R.string.share_copy_link)
                setOnClickListener { configuration.listener.onCopyTextSelected() }
            })
        }
    }
}
