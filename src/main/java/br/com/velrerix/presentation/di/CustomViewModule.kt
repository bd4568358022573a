/*
 * Registers profile-flow dependencies in Koin: a new ProfileStepAddressViewModel per request,
 * built from a ProfileStep parameter, and ProfileFlowViewModel as a view model.
 */
package br.com.velrerix.presentation.di

import br.com.velrerix.domain.model.profile.ProfileStep
import br.com.velrerix.presentation.profile.flow.ProfileFlowViewModel
import br.com.velrerix.presentation.profile.flow.custom_views.address.ProfileStepAddressViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

fun customViewModule(): Module = module {
    factory { (step: ProfileStep) -> ProfileStepAddressViewModel(step, get()) }
    viewModel { ProfileFlowViewModel(get()) }
}
