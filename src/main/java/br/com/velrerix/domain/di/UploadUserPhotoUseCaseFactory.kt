/*
 * Creates an UploadUserPhotoUseCase around the UserRepository resolved from the scope; unlike the
 * other factories here, that repository comes from the repository package rather than i9.
 */
package br.com.velrerix.domain.di

import br.com.velrerix.domain.usecase.user.UploadUserPhotoUseCase
import repository.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [UploadUserPhotoUseCase].
 */
internal object UploadUserPhotoUseCaseFactory : (Scope, ParametersHolder) -> UploadUserPhotoUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UploadUserPhotoUseCase {
        return UploadUserPhotoUseCase(scope.get<UserRepository>())
    }
}
