package br.com.velrerix.domain.di

import android.content.Context
import br.com.velrerix.presentation.feeling.work_manager.DailyNotificationScheduler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import p9.SaveFeelingHistoryUseCase
import p9.ReminderPreferences

/**
 * Builds DailyNotificationScheduler; ReminderPreferences, SaveFeelingHistoryUseCase and Context must
 * all be resolvable in this scope, else creation throws.
 */
internal object DailyNotificationSchedulerDefinition : Function2<Scope, ParametersHolder, DailyNotificationScheduler> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = DailyNotificationScheduler(
        getLastFeelingAnsweredCounter = scope.get<ReminderPreferences>(),
        saveFeelingHistoryUseCase = scope.get<SaveFeelingHistoryUseCase>(),
        context = scope.get<Context>()
    )
}
