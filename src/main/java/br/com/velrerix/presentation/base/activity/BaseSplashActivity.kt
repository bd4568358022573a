package br.com.velrerix.presentation.base.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import br.com.velrerix.activities.HomeActivity
import androidx.appcompat.app.AppCompatActivity
import br.com.velrerix.R
import br.com.velrerix.presentation.feeling.notification.FeelingNotificationManager.Companion.BUNDLE_FEELING_NOTIFICATION
import br.com.velrerix.presentation.user.login.LoginActivity
import session.AppSession

/** The launcher: the app's first screen, shown while the app starts. */
open class BaseSplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // With no user in session it goes to login. Either way the splash finishes, so back never
        // returns to it.
        if (AppSession.getInstance().getUser() == null) LoginActivity.start(this).also { finish() }
        // A user in session goes on to the home, with the app link a push carried and whether a feeling reminder was tapped.
        else startActivity(
            Intent(this, HomeActivity::class.java).setData(intent.getStringExtra("DEEP_LINK_URI")?.let(Uri::parse))
                .putExtra(BUNDLE_FEELING_NOTIFICATION, intent.getBooleanExtra(BUNDLE_FEELING_NOTIFICATION, false)),
        ).also { finish() }
    }

    companion object {
        /** Opens the splash as a new task; callers may pass the application context. */
        @JvmStatic
        fun start(context: Context) {
            // NEW_TASK lets a non-activity context start it; CLEAR_TASK drops every screen already
            // in the task.
            context.startActivity(
                Intent(context, BaseSplashActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
            )
        }
    }
}
