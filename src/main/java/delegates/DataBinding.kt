package delegates

import androidx.activity.ComponentActivity
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The activity's binding: on first access it sets the layout as the content view.
 */
fun <T : ViewDataBinding> dataBinding(@LayoutRes layoutId: Int) = object : ReadOnlyProperty<ComponentActivity, T> {
    // Held per delegate, so each property inflates and sets its layout only once, on its first
    // read.
    private var binding: T? = null

    override fun getValue(thisRef: ComponentActivity, property: KProperty<*>): T =
        binding ?: DataBindingUtil.setContentView<T>(thisRef, layoutId).also { binding = it }
}
