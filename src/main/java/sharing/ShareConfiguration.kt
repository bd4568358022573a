package sharing

import br.com.velrerix.presentation.share.model.ShareOption

/**
 * What a share component offers: the apps to share to, a copy option and a preview.
 */
data class ShareConfiguration(
    val withCopyOption: Boolean = false,
    val isShowPreview: Boolean = false,
    val options: List<ShareOption>,
    val listener: ShareListener,
)
