/*
 * Koin definition that constructs a BlackListNotificationScheduler by resolving each of its
 * dependencies from the given scope. The ParametersHolder is never read, so any parameters passed
 * at injection time have no effect.
 */
package br.com.velrerix.domain.di

import android.content.Context
import br.com.velrerix.presentation.feeling.work_manager.BlackListNotificationScheduler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import p9.SaveFeelingHistoryUseCase
import p9.ReminderPreferences

/**
 * Same three dependencies as DailyNotificationSchedulerDefinition; ReminderPreferences,
 * SaveFeelingHistoryUseCase and Context must all resolve from this scope.
 */
internal object BlackListNotificationSchedulerDefinition : Function2<Scope, ParametersHolder, BlackListNotificationScheduler> {
    /**
     * ReminderPreferences goes into the constructor parameter named getLastFeelingAnsweredCounter;
     * the named arguments must match the scheduler's constructor or this will not compile.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = BlackListNotificationScheduler(
        getLastFeelingAnsweredCounter = scope.get<ReminderPreferences>(),
        saveFeelingHistoryUseCase = scope.get<SaveFeelingHistoryUseCase>(),
        context = scope.get<Context>()
    )
}
