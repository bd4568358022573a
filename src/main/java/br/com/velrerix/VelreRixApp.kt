/*
 * Sets up the application process at startup. It reads the bundle id, starts OneSignal, registers
 * event-bus subscribers and a process lifecycle observer, schedules feeling reminders and tags
 * Crashlytics with the user. All of these read login state from the AppSession singleton. The
 * lifecycle observer calls back into checkTermsOfUse on each foreground start. resetSession clears
 * that session and posts logout and reset events to the default bus, where the subscribers
 * registered in onCreate are listening.
 */
package br.com.velrerix

import android.app.Application
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.work.Configuration
import br.com.velrerix.domain.initializer.OneSignalInitializer
import br.com.velrerix.presentation.base.activity.BaseSplashActivity
import br.com.velrerix.presentation.feeling.work_manager.BlackListNotificationScheduler
import br.com.velrerix.presentation.feeling.work_manager.DailyNotificationScheduler
import com.google.firebase.crashlytics.FirebaseCrashlytics
import events.LogoutEvent
import events.SessionResetEvent
import p9.ManageFeelingConfigurationUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import session.AppSession
import subscribers.FeelingRemindersLogoutSubscriber
import subscribers.TermsOfUseSessionResetSubscriber
import subscribers.CrashlyticsLogoutSubscriber
import subscribers.PaperCacheSessionResetSubscriber
import subscribers.OneSignalLogoutSubscriber
import subscribers.NotificationsSessionResetSubscriber
import user.UserManager

open class VelreRixApp : Application(), Configuration.Provider {
    /**
     * These are injected lazily and synchronized, so Koin resolves each one on first use and only
     * once, even across threads.
     */
    private val userManager: UserManager by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val feelingRepository: ManageFeelingConfigurationUseCase by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
    )

    private val dailyScheduler: DailyNotificationScheduler by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
    )
    private val blackListScheduler: BlackListNotificationScheduler by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
    )

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope. Later terms checks can
     * still run on the main thread.
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCreate() {
        super.onCreate()
        // The bundle id and session state are set up before any code that depends on the session
        // runs.
        configureBundleId()
        initOneSignal()
        registerEventBusSubscribers()
        registerLifecycleObserver()

        scheduleFeelingNotifications()
        setupCrashlyticsUser()
    }

    /**
     * Each call starts a new collection on appScope. The collector gets every list the flow emits,
     * and forceRequest is passed to the user manager unchanged.
     */
    fun checkTermsOfUse(forceRequest: Boolean) {
        appScope.launch {
            userManager
                .getTermsOfUse(forceRequest)
                .collect(TermsOfUseCollector(this@VelreRixApp))
        }
    }

    fun restartToSplash() {
        // The session is cleared and the events are posted before the splash screen starts, so it
        // sees a logged-out state.
        resetSession()
        BaseSplashActivity.start(this)
    }

    private fun registerEventBusSubscribers() {
        // Instances are registered once, in onCreate, on the default bus that resetSession posts
        // to.
        EventBus.getDefault().register(FeelingRemindersLogoutSubscriber(this))
        EventBus.getDefault().register(TermsOfUseSessionResetSubscriber())
        EventBus.getDefault().register(CrashlyticsLogoutSubscriber())
        EventBus.getDefault().register(PaperCacheSessionResetSubscriber())
        EventBus.getDefault().register(OneSignalLogoutSubscriber())
        EventBus.getDefault().register(NotificationsSessionResetSubscriber())
        EventBus.getDefault().register(subscribers.BibleDownloadSubscriber())
    }

    private fun configureBundleId() {
        // If the property is missing or empty, the takeUnless yields null and the session keeps
        // whatever bundleId it already had.
        getKoin().getProperty<String>("bundle.id.used.backend").takeUnless { it.isNullOrEmpty() }
            ?.let {
                AppSession.getInstance().bundleId = it
            }
    }

    private fun setupCrashlyticsUser() {
        // Runs only when a user is stored in the session. If the user has no email, the custom key
        // is set to an empty string.
        AppSession.getInstance().user?.let { user ->
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setUserId(user.id.toString())
            crashlytics.setCustomKey("E-mail:", user.user?.email ?: "")
            crashlytics.didCrashOnPreviousExecution()
            crashlytics.checkForUnsentReports()
        }
    }

    private fun registerLifecycleObserver() {
        val appLifecycleObserver = AppLifecycleObserver(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)
    }

    private fun initOneSignal() {
        // OneSignal is started manually here, and only when a player id is already stored in the
        // session.
        if (AppSession.getInstance().playerId != null) {
            AppInitializer.getInstance(this).initializeComponent(OneSignalInitializer::class.java)
        }
    }

    private fun scheduleFeelingNotifications() {
        // Both flags must be true. If the module preference was never stored, it reads as false,
        // so nothing is scheduled.
        val isUserLoggedIn = AppSession.getInstance().user != null
        val isModuleEnabled =
            AppSession.getInstance().getBoolean("FEELING_MODULE_ENABLED", false)

        if (isUserLoggedIn && isModuleEnabled) {
            dailyScheduler.setupNotifications()
            blackListScheduler.setupNotifications()
        }
    }

    /**
     * Because the app implements Configuration.Provider, WorkManager takes its settings from here,
     * with logging at INFO level and above.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setMinimumLoggingLevel(Log.INFO)
            .build()

    companion object {
        // JvmStatic lets Java callers use this without an instance.
        @JvmStatic
        fun resetSession() {
            AppSession.getInstance().clear()
            // This is written after clear() so the flag survives the wipe.
            AppSession.getInstance().putBoolean("PREFERENCES_USER_ALREADY_MADE_REGISTER", true)
            // LogoutEvent is posted before SessionResetEvent.
            EventBus.getDefault().post(LogoutEvent())
            EventBus.getDefault().post(SessionResetEvent())
        }
    }
}
