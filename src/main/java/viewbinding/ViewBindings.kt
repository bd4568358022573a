/*
 * Forwards contentView to the dataBinding delegate for the given layout resource.
 */
package viewbinding

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import delegates.dataBinding

object ViewBindings {
    fun <T : ViewDataBinding> contentView(@LayoutRes layoutId: Int) = dataBinding<T>(layoutId)
}
