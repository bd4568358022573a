/*
 * The Builder only records settings. Build passes the Builder itself into the dialog, which reads
 * those settings in onCreate, inflating its layout and applying cancelable, texts and icon.
 * Because the dialog keeps a reference to the Builder, changes made after build but before the
 * dialog is created still take effect.
 */
package dialogs

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog
import br.com.velrerix.databinding.DialogLoadingBinding

/**
 * A progress dialog with a title, a subtitle and an optional icon, made through its Builder.
 */
class LoadingDialog private constructor(context: Context, private val builder: Builder) : AppCompatDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(builder.cancelable)
        // An unset title or subtitle leaves whatever text the layout gives that view.
        builder.title?.let { binding.loadingDialogTitle.setText(it) }
        builder.subtitle?.let { binding.loadingDialogSubtitle.setText(it) }
        builder.icon?.let {
            binding.loadingDialogIcon.setImageResource(it)
            // The icon is made visible only when one was set; otherwise the view keeps the
            // visibility the layout gives it.
            binding.loadingDialogIcon.visibility = View.VISIBLE
        }
    }

    class Builder(private val context: Context) {
        internal var cancelable = true
        @StringRes internal var title: Int? = null
        @StringRes internal var subtitle: Int? = null
        @DrawableRes internal var icon: Int? = null

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setTexts(@StringRes title: Int, @StringRes subtitle: Int) = apply {
            this.title = title
            this.subtitle = subtitle
        }

        /**
         * This setter and the next three all delegate to setTexts, so each one overwrites both the
         * title and the subtitle.
         */
        fun setText(@StringRes title: Int, @StringRes subtitle: Int) = setTexts(title, subtitle)

        fun setMessages(@StringRes title: Int, @StringRes subtitle: Int) = setTexts(title, subtitle)

        fun setTitleAndMessage(@StringRes titleRes: Int, @StringRes msgRes: Int) = setTexts(titleRes, msgRes)

        fun setTitleAndSubtitle(@StringRes title: Int, @StringRes subtitle: Int) = setTexts(title, subtitle)

        fun setIcon(@DrawableRes icon: Int) = apply { this.icon = icon }

        fun build() = LoadingDialog(context, this)
    }
}
