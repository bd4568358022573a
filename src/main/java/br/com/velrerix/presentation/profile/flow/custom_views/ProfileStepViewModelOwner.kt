package br.com.velrerix.presentation.profile.flow.custom_views

/** A profile step view, through which the flow submits the step's view model. */
interface ProfileStepViewModelOwner {
    /**
     * The flow's next button submits the step through this view model.
     */
    val viewModel: ProfileStepViewModel
}
