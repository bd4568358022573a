package br.com.velrerix.presentation.base.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import br.com.velrerix.R

/** The launcher: the app's first screen, shown while the app starts. */
open class BaseSplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
    }

    companion object {
        /** Opens the splash as a new task; callers may pass the application context. */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(
                Intent(context, BaseSplashActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
            )
        }
    }
}
