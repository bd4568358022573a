package br.com.velrerix.domain.di

import i9.HomeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import homeusecase.GetHomeUseCase

/**
 * Builds a GetHomeUseCase from the HomeRepository binding plus a count read from the Koin
 * properties.
 */
internal object GetHomeUseCaseFactory : Function2<Scope, ParametersHolder, GetHomeUseCase> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): GetHomeUseCase {
        // A missing property falls back to "0", so the count is 0; "5" gives 5. A non-numeric
        // value makes toInt throw NumberFormatException.
        val totalLastPreaches =
            scope.getProperty("home.pro.totalLastPreaches", "0").toInt()
        // The property is read each time this runs, not once when the module loads.
        return GetHomeUseCase(scope.get<HomeRepository>(), totalLastPreaches)
    }
}
