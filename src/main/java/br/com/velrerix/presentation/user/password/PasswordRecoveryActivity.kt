/*
 * Sends a password-recovery request for the entered e-mail. An empty field is rejected before any
 * request, and the screen closes unless the result is an error.
 */
package br.com.velrerix.presentation.user.password

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import api.ApiClient
import br.com.velrerix.R
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.service.VelreRixApi
import br.com.velrerix.data.repository.resultOf
import br.com.velrerix.databinding.ActivityPasswordRecoveryBinding
import br.com.velrerix.models.PasswordRecoveryRequest
import kotlinx.coroutines.launch
import toast.ToastHelper

/** Has the backend send the instructions for a new password to an e-mail. */
class PasswordRecoveryActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPasswordRecoveryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPasswordRecoveryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.sendButton.setOnClickListener { send() }
    }

    private fun send() {
        val email = binding.email.text.toString().trim()
        // Only empty input is rejected here, and no format check is made on the address.
        if (email.isEmpty()) {
            ToastHelper.show(this, getString(R.string.login_warn_email_required))
            return
        }
        lifecycleScope.launch {
            // A new service is created through ApiClient for each send, and only Result.Error is
            // treated as failure, so any other result counts as sent.
            val result = resultOf { ApiClient.createService(VelreRixApi::class.java).recoverPassword(PasswordRecoveryRequest(email)) }
            if (result is Result.Error) {
                // The backend's own message is preferred, and without one the generic connection
                // error is shown.
                ToastHelper.show(this@PasswordRecoveryActivity, result.message?.error?.message ?: getString(R.string.error_internet_generic))
            } else {
                ToastHelper.show(this@PasswordRecoveryActivity, getString(R.string.password_recovery_sent))
                finish()
            }
        }
    }

    companion object {
        /**
         * This lets Java callers write PasswordRecoveryActivity.start(activity) without going
         * through Companion.
         */
        @JvmStatic
        fun start(activity: Activity) = activity.startActivity(Intent(activity, PasswordRecoveryActivity::class.java))
    }
}
