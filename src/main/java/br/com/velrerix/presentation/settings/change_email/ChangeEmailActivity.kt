/*
 * On each tap, sends the typed e-mail for the session user's id through VelreRixApi.changeEmail.
 * On success it stores the returned user in AppSession, shows a toast and closes. Any failure of
 * the call shows one generic error toast.
 */
package br.com.velrerix.presentation.settings.change_email

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.R
import br.com.velrerix.data.network.service.VelreRixApi
import br.com.velrerix.databinding.ActivityChangeEmailBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import session.AppSession
import toast.ToastHelper

/** Sends the new e-mail of the user in session; the backend's answer becomes the session's user. */
class ChangeEmailActivity : AppCompatActivity() {
    private val api: VelreRixApi by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityChangeEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.changeEmailBtn.setOnClickListener {
            // With no user or id in session, the tap does nothing.
            val id = AppSession.getInstance().getUser()?.id ?: return@setOnClickListener
            // Tied to the activity's lifecycle, so the call is cancelled if the activity is
            // destroyed first.
            lifecycleScope.launch {
                // The text is sent as typed, without local checks.
                runCatching { api.changeEmail(id, mapOf("email" to binding.changeEmailEdt.text.toString())) }
                    .onSuccess {
                        AppSession.getInstance().setUser(it)
                        ToastHelper.show(this@ChangeEmailActivity, getString(R.string.change_email_success))
                        finish()
                    }
                    .onFailure { ToastHelper.show(this@ChangeEmailActivity, getString(R.string.error_internet_generic)) }
            }
        }
    }
}
