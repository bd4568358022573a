package br.com.velrerix.presentation.pendingpayment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import br.com.velrerix.R

/** Tells that the account's access waits for a payment (the backend answered 402 at login). */
class PendingPaymentActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a static layout. There is no view model.
        setContentView(R.layout.activity_pending_payment)
    }

    object Starter {
        @JvmStatic
        fun launch(activity: Activity) = activity.startActivity(Intent(activity, PendingPaymentActivity::class.java))
    }
}
