/*
 * Base for every profile-flow step view. It is a FrameLayout that holds the step, its lifecycle
 * owner and a step view model, supplies the default next and jump button texts, and acts as its
 * own view model store owner by handing out the hosting activity's store.
 */
package br.com.velrerix.presentation.profile.flow.custom_views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import br.com.velrerix.R.string as StringRes
import br.com.velrerix.domain.model.profile.ProfileStep

abstract class CustomView(
    val profileStep: ProfileStep,
    val viewLifecycleOwner: LifecycleOwner,
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : FrameLayout(context, attrs, defStyleAttr), ProfileStepViewModelOwner, NavigationButtonTexts, ViewModelStoreOwner {
    abstract override val viewModel: ProfileStepViewModel

    // View models are kept in the store of the hosting activity
    override val viewModelStore: ViewModelStore
        get() = MyViewModelInjector(context).activity.viewModelStore

    override fun getNextButtonTextResource(): Int? {
        return StringRes.profile_flow_generic_fragment_next_button
    }

    override fun getJumpButtonTextResource(): Int? {
        return StringRes.profile_flow_generic_fragment_jump_button
    }
}
