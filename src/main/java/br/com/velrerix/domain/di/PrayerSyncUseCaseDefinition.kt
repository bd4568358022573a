package br.com.velrerix.domain.di

import domain.JourneyRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import s9.PrayerSyncUseCase

/**
 * Builds PrayerSyncUseCase from JourneyRepository resolved in the scope; parameters are ignored.
 */
internal object PrayerSyncUseCaseDefinition : Function2<Scope, ParametersHolder, PrayerSyncUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = PrayerSyncUseCase(repository = scope.get<JourneyRepository>())
}
