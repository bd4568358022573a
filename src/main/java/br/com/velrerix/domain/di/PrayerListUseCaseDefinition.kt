package br.com.velrerix.domain.di

import domain.JourneyRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import s9.PrayerListUseCase

/**
 * Builds PrayerListUseCase from JourneyRepository resolved in the scope; parameters are ignored.
 */
internal object PrayerListUseCaseDefinition : Function2<Scope, ParametersHolder, PrayerListUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = PrayerListUseCase(repository = scope.get<JourneyRepository>())
}
