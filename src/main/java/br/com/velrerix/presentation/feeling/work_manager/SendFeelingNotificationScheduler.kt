/*
 * Works out when feeling reminders fire and holds the scheduling values that every scheduler
 * instance shares. On construction it subscribes to the feeling configuration on a main-thread
 * scope. Each emission overwrites the companion's frequency, delay and step and enqueues
 * FeelingCheckWorker again. Subclasses supply cancelling and setup, and may override the
 * reschedule and enqueue hooks, which default to false or doing nothing. The next run is always
 * 09:00:00, today or tomorrow.
 */
package br.com.velrerix.presentation.feeling.work_manager

import p9.ManageFeelingConfigurationUseCase
import p9.ReminderPreferences

import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

abstract class SendFeelingNotificationScheduler(
    private val getLastFeelingAnsweredCounter: ReminderPreferences,
) : KoinComponent, CoroutineScope {
    /**
     * SupervisorJob keeps one failed child from cancelling the scope, and nothing in this class
     * cancels it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val notificationConfig: ManageFeelingConfigurationUseCase by inject()

    init {
        // Keeps the shared scheduling values in sync with the feeling configuration
        scope.launch {
            notificationConfig.observe().collect {
                withContext(Dispatchers.Default) {
                    // Each null field falls back to the companion's starting value, so a
                    // configuration with only delay missing still keeps delay at 10.
                    defaultFrequency = it.frequency ?: 2L
                    defaultDelay = it.delay ?: 10L
                    defaultStep = it.step ?: 1L
                }
                // The first setup ran before the configuration arrived: run both schedulers again.
                FeelingCheckWorker.enqueue(get())
            }
        }
    }

    abstract fun cancelPendingWork()

    /**
     * Returns false unless overridden, so subclasses must opt in to rescheduling.
     */
    open fun shouldReschedule(newCount: Int, delay: Long): Boolean = false

    open fun enqueueNotificationWork(newCount: Int, delay: Long) {}

    open fun shouldScheduleBlackList(countVal: Int, delayInDays: Long): Boolean = false

    open fun enqueueWork(lastAnswered: Int, delayInDays: Long) {}

    /**
     * A delay of 0 switches the delay-based reminders off, and any positive value keeps them on.
     */
    fun isDefaultDelayDisabled() = defaultDelay == 0L

    fun isDelayDisabled() = defaultDelay == 0L

    companion object {
        /**
         * Living in the companion, these values are shared by all instances and written by every
         * instance's collector.
         */
        private var defaultFrequency: Long = 2L

        var defaultDelay: Long = 10L

        var defaultStep: Long = 1L

        /** Days between black-list reminders: the unanswered reminders allowed. */
        val defaultDelayInDays: Long
            get() = defaultDelay
    }

    /**
     * The default argument is read at call time, so it reflects the latest configuration emission.
     */
    abstract fun setupNotifications(frequency: Long = defaultFrequency)

    fun isAfterNine(calendar: Calendar): Boolean {
        // Exactly 09:00 counts as after nine, so a call at 09:00 schedules for tomorrow.
        return calendar.get(Calendar.HOUR_OF_DAY) >= 9
    }

    /**
     * Result in ms: at 08:30 it is 30 minutes, and at 10:00 it is 23 hours.
     */
    fun getDelayUntilNext(): Long = Calendar.getInstance().let {
        getNextScheduleTime().timeInMillis - it.timeInMillis
    }

    /**
     * From 09:00 on the next run moves to tomorrow.
     */
    fun getNextScheduleTime(): Calendar {
        val calendar = Calendar.getInstance().apply {
            // Calendar is lenient by default, so moving past the last day of the year rolls into
            // January.
            if (isAfterNine(this)) {
                set(Calendar.DAY_OF_YEAR, get(Calendar.DAY_OF_YEAR) + 1)
            }
        }
        return atNineAm(calendar)
    }

    fun atNineAm(calendar: Calendar): Calendar = calendar.apply {
        set(Calendar.HOUR_OF_DAY, 9)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
    }

    /**
     * The JvmName is needed because this extension and the member above would otherwise both
     * compile to atNineAm(Calendar).
     */
    @JvmName("atNineAmExtension")
    fun Calendar.atNineAm(): Calendar = atNineAm(this)

    val lastFeelingAnsweredCounter: ReminderPreferences
        /**
         * The renamed getter avoids clashing with getLastFeelingAnsweredCounter() below on the
         * JVM.
         */
        @JvmName("lastFeelingAnsweredCounterValue") get() = getLastFeelingAnsweredCounter

    fun getLastFeelingAnsweredCounter(): ReminderPreferences {
        return getLastFeelingAnsweredCounter
    }
}
