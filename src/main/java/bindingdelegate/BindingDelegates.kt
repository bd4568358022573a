/*
 * Offers the data-binding delegate from delegates.dataBinding under the name contentView, keyed by
 * a layout id.
 */
package bindingdelegate

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import delegates.dataBinding

object BindingDelegates {
    fun <T : ViewDataBinding> contentView(@LayoutRes layoutId: Int) = dataBinding<T>(layoutId)
}
