/*
 * Shows the profile steps one by one, building each step's view from the step data and putting it
 * in a single container. The next button asks the current step's view model to validate and
 * submit, and the step answers through ProfileFlowListener. A completed result goes to
 * ProfileFlowViewModel.save, whose success moves the position forward, and the position observer
 * then shows the next step. Moving past the last step shows a toast and finishes the activity.
 */
package br.com.velrerix.presentation.profile.flow

import android.os.Bundle
import android.view.View
import br.com.velrerix.R
import br.com.velrerix.databinding.ActivityProfileFlowBinding
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.profile.flow.custom_views.CustomView
import br.com.velrerix.presentation.profile.flow.custom_views.ProfileStepViewFactory
import org.koin.androidx.viewmodel.ext.android.viewModel
import state.UiState
import step.ProfileResult
import toast.ToastHelper

/** The profile completion, one step at a time: next validates and saves the step, jump skips one that is not required. */
class ProfileFlowActivity : BaseActivity(), ProfileFlowListener {
    private val viewModel: ProfileFlowViewModel by viewModel()
    private lateinit var binding: ActivityProfileFlowBinding
    private var stepView: CustomView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileFlowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportToolbar(binding.layoutToolbar.toolbar)
        title = getString(R.string.profile_flow_toolbar_title)

        // Needed for the first step: position already holds 0 before the steps load, and showStep
        // returns early until steps is a Success.
        viewModel.steps.observe(this) {
            when (it) {
                is UiState.Success -> viewModel.position.value?.let(::showStep)
                is UiState.Error -> ToastHelper.showToast(this, it.message)
                else -> Unit
            }
        }
        viewModel.position.observe(this, ::showStep)
        viewModel.saved.observe(this) {
            if (it is UiState.Error) ToastHelper.showToast(this, it.message)
        }
        // If no step view has been shown yet, the tap does nothing.
        binding.btnNext.setOnClickListener { stepView?.viewModel?.validateAndSubmit(this) }
        binding.btnJump.setOnClickListener { viewModel.jump() }
    }

    private fun showStep(position: Int) {
        val steps = (viewModel.steps.value as? UiState.Success)?.data ?: return
        // After the last step is saved or jumped, position runs one past the list, e.g. three
        // steps and position 3, which ends the flow.
        val step = steps.getOrNull(position) ?: run {
            ToastHelper.showToast(this, getString(R.string.profile_flow_finished))
            return finish()
        }
        val view = ProfileStepViewFactory().createStepView(this, this, step, supportFragmentManager) as CustomView
        stepView = view
        binding.stepContainer.removeAllViews()
        binding.stepContainer.addView(view)
        // A null resource leaves the label that the previous step set.
        view.getNextButtonTextResource()?.let(binding.btnNext::setText)
        view.getJumpButtonTextResource()?.let(binding.btnJump::setText)
        // With the jump button hidden, a required step moves on only through a successful save.
        binding.btnJump.visibility = if (step.isRequired) View.GONE else View.VISIBLE
    }

    override fun onStepCompleted(result: ProfileResult) {
        viewModel.save(result)
    }

    override fun onStepError(message: Int) {
        ToastHelper.showToast(this, getString(message))
    }
}
