/*
 * The presence of the ID token extra picks the mode, which shapes both the form and the request.
 * On success, any returned person is stored in AppSession together with its authorization, and the
 * caller receives the validation flag and the credentials as the activity result.
 */
package br.com.velrerix.presentation.user.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import api.ApiClient
import br.com.velrerix.R
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.service.VelreRixApi
import br.com.velrerix.data.repository.resultOf
import br.com.velrerix.databinding.ActivityRegisterBinding
import br.com.velrerix.models.RegisterRequest
import kotlinx.coroutines.launch
import session.AppSession
import toast.ToastHelper

/**
 * Creates a user: with e-mail and password (the e-mail is then to be confirmed, and the login screen is handed
 * the credentials), or with the Google account LoginActivity passes (logged in at once).
 */
class RegisterActivity : AppCompatActivity() {
    private lateinit var binding: ActivityRegisterBinding

    /**
     * The token is read from the intent on every access, so a null token passed to startWithGoogle
     * leaves the screen in e-mail mode.
     */
    private val idToken: String? get() = intent.getStringExtra(EXTRA_ID_TOKEN)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // In Google mode the account's e-mail is shown but locked, and the password field is
        // hidden because the token takes its place.
        if (idToken != null) {
            binding.email.setText(intent.getStringExtra(EXTRA_EMAIL))
            binding.email.isEnabled = false
            binding.firstName.setText(intent.getStringExtra(EXTRA_GIVEN_NAME))
            binding.password.visibility = View.GONE
        }
        binding.registerButton.setOnClickListener { register() }
    }

    private fun register() {
        val fields = listOf(binding.firstName, binding.lastName, binding.email).map { it.text.toString().trim() }
        // This is null in Google mode, so the password is neither checked nor sent there.
        val password = binding.password.text.toString().takeIf { idToken == null }
        // For example, in e-mail mode with all fields filled and an empty password,
        // password?.isEmpty() is true and the warning shows. In Google mode password is null, the
        // test is false, and only the three text fields count.
        if (fields.any { it.isEmpty() } || password?.isEmpty() == true) {
            ToastHelper.show(this, getString(R.string.register_warn_fields))
            return
        }
        // fields holds the first name, last name and e-mail, in the order the list above reads
        // them.
        val request = RegisterRequest(fields[0], fields[1], fields[2], password, idToken)
        lifecycleScope.launch {
            when (val result = resultOf { ApiClient.createService(VelreRixApi::class.java).register(request) }) {
                is Result.Success -> {
                    val person = result.data.person
                    // A response without a person leaves the session unchanged, but the activity
                    // still returns RESULT_OK.
                    if (person != null) {
                        AppSession.getInstance().setUser(person)
                        AppSession.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", person.authorization)
                    }
                    // PARAM_PASSWORD is null after a Google registration.
                    setResult(
                        RESULT_OK,
                        Intent().putExtra("PARAM_NEED_VALIDATE_EMAIL", result.data.needValidateEmail)
                            .putExtra("PARAM_EMAIL", request.email).putExtra("PARAM_PASSWORD", password),
                    )
                    finish()
                }
                is Result.Error -> ToastHelper.show(
                    this@RegisterActivity,
                    result.message?.error?.message ?: getString(R.string.error_internet_generic),
                )
            }
        }
    }

    companion object {
        private const val EXTRA_ID_TOKEN = "br.com.velrerix.register.id_token"
        private const val EXTRA_EMAIL = "br.com.velrerix.register.email"
        private const val EXTRA_GIVEN_NAME = "br.com.velrerix.register.given_name"

        @JvmStatic
        fun start(activity: Activity, requestCode: Int) {
            // The outcome comes back to the caller's onActivityResult under requestCode.
            activity.startActivityForResult(Intent(activity, RegisterActivity::class.java), requestCode)
        }

        @JvmStatic
        fun startWithGoogle(activity: Activity, idToken: String?, email: String?, givenName: String?, requestCode: Int) {
            activity.startActivityForResult(
                Intent(activity, RegisterActivity::class.java)
                    .putExtra(EXTRA_ID_TOKEN, idToken).putExtra(EXTRA_EMAIL, email).putExtra(EXTRA_GIVEN_NAME, givenName),
                requestCode,
            )
        }
    }
}
