/*
 * Creates a GetUseCase from the scope's NomenclatureRepository, ignoring the Koin parameters;
 * being private, the object is visible only within this file.
 */
package br.com.velrerix.domain.di

import i9.NomenclatureRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import v9.GetUseCase

/**
 * Factory for [GetUseCase].
 */
private object GetUseCaseFactory : (Scope, ParametersHolder) -> GetUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetUseCase {
        return GetUseCase(scope.get<NomenclatureRepository>())
    }
}
