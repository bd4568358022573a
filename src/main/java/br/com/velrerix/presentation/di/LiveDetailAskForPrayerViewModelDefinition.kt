/*
 * Koin factory function for LiveDetailAskForPrayerViewModel; callers must pass the
 * notify-community Boolean as parameter index 0, while the prayer request use case comes from the
 * scope.
 */
package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.live.detail.askforprayer.LiveDetailAskForPrayerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LiveDetailAskForPrayerViewModelDefinition :
    (Scope, ParametersHolder) -> LiveDetailAskForPrayerViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder) = LiveDetailAskForPrayerViewModel(
        notifyCommunity = params.elementAt<Boolean>(0, Boolean::class),
        requestPrayerUseCase = scope.get(),
    )
}
