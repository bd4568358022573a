package br.com.velrerix.domain.di

import domain.JourneyRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import s9.PrayerUpdateUseCase

/**
 * Builds PrayerUpdateUseCase from the scope's JourneyRepository, not PrayerRepository; parameters
 * are ignored.
 */
internal object PrayerUpdateUseCaseDefinition : Function2<Scope, ParametersHolder, PrayerUpdateUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = PrayerUpdateUseCase(repository = scope.get<JourneyRepository>())
}
