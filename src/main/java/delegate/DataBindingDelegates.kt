/*
 * Forwards to dataBinding, giving activities a binding delegate that sets the content view on
 * first access.
 */
package delegate

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import delegates.dataBinding

object DataBindingDelegates {
    fun <T : ViewDataBinding> contentView(@LayoutRes layoutId: Int) = dataBinding<T>(layoutId)
}
