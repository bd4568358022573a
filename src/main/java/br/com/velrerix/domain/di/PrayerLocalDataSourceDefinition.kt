/*
 * Koin definition that builds PrayerLocalDataSource by wrapping the PrayerRepository resolved from
 * the scope; the parameters go unused.
 */
package br.com.velrerix.domain.di

import i9.PrayerRepository
import j9.PrayerLocalDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PrayerLocalDataSourceDefinition : Function2<Scope, ParametersHolder, PrayerLocalDataSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = PrayerLocalDataSource(
        repository = scope.get<PrayerRepository>()
    )
}
