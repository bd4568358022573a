package br.com.velrerix.domain.di

import br.com.velrerix.domain.usecase.requestprayer.RequestPrayerUseCase
import i9.PrayerRequestRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RequestPrayerUseCaseDefinition :
    Function2<Scope, ParametersHolder, RequestPrayerUseCase> {
    /**
     * Only PrayerRequestRepository is resolved from the scope; the parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        RequestPrayerUseCase(prayerRequestRepository = scope.get<PrayerRequestRepository>())
}
