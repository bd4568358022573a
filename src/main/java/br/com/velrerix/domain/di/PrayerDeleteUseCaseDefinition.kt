/*
 * Koin definition that builds PrayerDeleteUseCase around the JourneyRepository from the scope,
 * ignoring injection parameters.
 */
package br.com.velrerix.domain.di

import domain.JourneyRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import s9.PrayerDeleteUseCase

internal object PrayerDeleteUseCaseDefinition : Function2<Scope, ParametersHolder, PrayerDeleteUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = PrayerDeleteUseCase(repository = scope.get<JourneyRepository>())
}
