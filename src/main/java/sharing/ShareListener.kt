/*
 * Only onShareOptionSelected must be implemented; onCopyTextSelected calls copyShareText, which is
 * empty unless overridden.
 */
package sharing

import br.com.velrerix.presentation.share.model.ShareOption

interface ShareListener {
    fun onShareOptionSelected(option: ShareOption)

    fun onCopyTextSelected() = copyShareText()

    fun copyShareText() {}
}
