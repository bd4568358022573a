package br.com.velrerix.domain.di

import br.com.velrerix.domain.usecase.requestprayer.RequestPrayerUseCase
import i9.PrayerRequestRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RequestPrayerUseCaseDefinition :
    Function2<Scope, ParametersHolder, RequestPrayerUseCase> {
    /**
     * p1 is the Koin scope and p2 the ignored parameters; only PrayerRequestRepository is
     * resolved.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) =
        RequestPrayerUseCase(prayerRequestRepository = p1.get<PrayerRequestRepository>())
}
