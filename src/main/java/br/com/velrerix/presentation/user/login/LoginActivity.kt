/*
 * Runs the login screen, which offers two sign-in paths: e-mail and password, and Google One Tap.
 * The e-mail path checks the fields, then hands them to LoginTask with this activity as its
 * LoginListener. The Google path goes from beginSignIn through the registered launcher to
 * handleActivityResult, then to a Retrofit call whose response either saves the session or is
 * routed through handleGoogleError. Both paths meet in onLoginSuccess, where the stored
 * requestCode decides between restarting into HomeActivity and returning RESULT_OK to the caller.
 * The Google call is kept in loginCall so onDestroy can cancel it.
 */
package br.com.velrerix.presentation.user.login

import br.com.velrerix.activities.HomeActivity
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import br.com.velrerix.VelreRixApp
import br.com.velrerix.R
import br.com.velrerix.data.network.service.VelreRixApi
import br.com.velrerix.data.network.util.CallUtils
import br.com.velrerix.data.network.util.ResponseParser
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.google.LoginGoogleRequest
import br.com.velrerix.models.google.LoginGoogleResponseError
import br.com.velrerix.presentation.base.activity.BaseOldActivity
import br.com.velrerix.presentation.pendingpayment.PendingPaymentActivity
import br.com.velrerix.presentation.user.password.PasswordRecoveryActivity
import br.com.velrerix.presentation.user.register.RegisterActivity
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.identity.SignInCredential
import java.net.HttpURLConnection
import java.net.UnknownHostException
import org.apache.commons.lang.StringUtils
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response
import listeners.LoginListener
import helpers.AlertDialogHelper
import helpers.DrawableHelper
import helpers.KeyboardHelper
import tasks.LoginTask
import api.ApiClient
import callbacks.CallbackWrapper
import analytics.AnalyticsEvent
import session.AppSession
import toast.ToastHelper
import events.LoginSuccessEvent
import br.com.velrerix.databinding.ActivityLoginBinding

class LoginActivity : BaseOldActivity(), LoginListener {

    private lateinit var binding: ActivityLoginBinding
    /**
     * Replaced in onCreate by the extra or 452; its value picks the success route in
     * onLoginSuccess, and it is passed on to RegisterActivity.
     */
    private var requestCode: Int = 0

    private lateinit var oneTapClient: SignInClient
    private lateinit var signUpRequest: BeginSignInRequest

    /**
     * Must be registered during onCreate, because AndroidX rejects registerForActivityResult once
     * the activity is STARTED.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>

    /**
     * Only set by the Google path; stays null after an e-mail login.
     */
    private var loginCall: Call<BasicUserPerson>? = null

    override fun getLayoutId(): Int = R.layout.activity_login

    override fun getToolbarTitle(): String = ""

    fun hideLoading() {
        binding.isLoading = false
    }

    private fun clearEmailFocus() {
        binding.email.clearFocus()
    }

    // 452 is the request code used when the screen was opened without one
    private fun readRequestCode() {
        requestCode = intent.getIntExtra("ARG_REQUEST_CODE", 452)
    }

    private fun trackScreenView() {
        val event = AnalyticsEvent()
        event.putParam("screen_name", "login")
        event.track(this, "screen_view")
    }

    /**
     * The requestCode parameter here is an HTTP status and hides the field of the same name; 402
     * leaves for the payment screen, and any other status shows the message as a toast.
     */
    override fun onRequestError(requestCode: Int, message: String) {
        if (requestCode == HttpURLConnection.HTTP_PAYMENT_REQUIRED) {
            PendingPaymentActivity.Starter.launch(this)
            finish()
        } else {
            hideProgressDialog()
            ToastHelper.show(this, message)
        }
    }

    /**
     * Shared end of both sign-in paths and of registrations that need no e-mail check; loginType
     * is recorded as the analytics parameter, for example "google" or "register".
     */
    override fun onLoginSuccess(loginType: String) {
        EventBus.getDefault().post(LoginSuccessEvent())
        hideProgressDialog()

        val event = AnalyticsEvent()

        event.putParam(
            "login_type",
            loginType,
        )

        event.track(
            this,
            "login",
        )

        // 452 means no caller waits for a result (see readRequestCode). In that case the app
        // checks the terms of use and opens HomeActivity as a new task that clears the back stack;
        // otherwise the caller receives RESULT_OK.
        if (requestCode == 452) {
            val application = application as VelreRixApp

            application.checkTermsOfUse(true)

            startActivity(Intent.makeRestartActivityTask(ComponentName(this, HomeActivity::class.java)))
        } else {
            setResult(RESULT_OK)
            finish()
        }
    }

    fun showMessage(message: String) {
        ToastHelper.show(this, message)
    }

    // region onCreate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The activity is bound into the layout so the XML can read it and the isLoading flag.
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        this.binding.activity = this

        this.window.setBackgroundDrawableResource(R.drawable.bg_login)

        // Must run before any button can be pressed, since openRegister and onLoginSuccess read
        // requestCode.
        this.readRequestCode()

        this.setupInputIcons()

        this.setupEditorActionListener()

        binding.loginButton.setOnClickListener { attemptLogin() }
        binding.registerButton.setOnClickListener { openRegister() }
        binding.passwordRecoveryButton.setOnClickListener { openPasswordRecovery() }
        binding.googleSignInButton.setOnClickListener { startGoogleSignIn() }

        this.clearEmailFocus()

        // Builds the client and request before registering the launcher; both must exist before
        // startGoogleSignIn can run.
        this.setupGoogleSignIn()
        this.registerResultLauncher()

        this.hideLoading()
    }

    /**
     * The e-mail icon uses the absolute left side, while the password icon uses the relative start
     * side, which moves to the right in RTL layouts.
     */
    fun setupInputIcons() {
        binding.email.setCompoundDrawablesWithIntrinsicBounds(
            DrawableHelper.getTintedDrawable(
                this,
                R.drawable.ic_filled_email,
                R.color.login_accent_edit_text,
            ),
            null,
            null,
            null,
        )

        binding.password.setCompoundDrawablesRelativeWithIntrinsicBounds(
            DrawableHelper.getTintedDrawable(
                this,
                R.drawable.ic_filled_lock,
                R.color.login_accent_edit_text,
            ),
            null,
            null,
            null,
        )
    }

    private fun setupEditorActionListener() {
        // Starts a login on a hardware Enter key or the keyboard's Done action; returning false
        // leaves the event to the default handling.
        binding.password.setOnEditorActionListener { _, id, event ->
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
                || id == EditorInfo.IME_ACTION_DONE
            ) {
                attemptLogin()
            }

            false
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Passes the pending Google call, which may be null, to CallUtils when the screen goes
        // away.
        CallUtils.cancel(loginCall)
    }

    // endregion

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back from registration or password recovery records
        // another screen view.
        trackScreenView()
    }

    // region user interactions

    fun openPasswordRecovery() {
        PasswordRecoveryActivity.start(this)
    }

    fun openRegister() {
        // Hands on this screen's own code, which onActivityResult later compares against.
        RegisterActivity.start(this, requestCode)
    }

    /**
     * Validation failures stop the login here with a toast; the keyboard is hidden and a progress
     * dialog shown only for valid input.
     */
    fun attemptLogin() {
        if (!validateFields()) {
            return
        }

        KeyboardHelper.hideKeyboard(this)

        showProgressDialog(getString(R.string.login_text_performing_login))

        LoginTask(
            this,
            this.binding.email.text.toString(),
            this.binding.password.text.toString(),
        ).execute()
    }

    /**
     * Checks run in a fixed order and stop at the first failure. Both blank gives one combined
     * warning; "ab@" fails the pattern check; a password of "ab" (length 2) fails the minimum. The
     * length uses the raw text, so " ab" (length 3) passes.
     */
    fun validateFields(): Boolean {
        if (StringUtils.isBlank(this.binding.email.text.toString()) && StringUtils.isBlank(
                this.binding.password.text.toString()
            )
        ) {
            ToastHelper.show(this, getString(R.string.login_warn_empty_fields))

            return false
        }

        if (StringUtils.isBlank(this.binding.email.text.toString())) {
            ToastHelper.show(this, getString(R.string.login_warn_email_required))
            return false
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(this.binding.email.text.toString()).matches()) {
            ToastHelper.show(this, getString(R.string.login_warn_email_invalid))

            return false
        }

        if (StringUtils.isBlank(this.binding.password.text.toString())) {
            ToastHelper.show(this, getString(R.string.login_warn_password_required))

            return false
        }

        if (this.binding.password.text.length < 3) {
            ToastHelper.show(
                this,
                this.getString(R.string.login_warn_password_min_length),
            )

            return false
        }

        return true
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only handles results carrying the same code this screen was opened with, and only when
        // they report RESULT_OK.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // A missing data intent counts as no validation needed, which leads to the login
            // branch.
            val needValidateEmail = data?.getBooleanExtra("PARAM_NEED_VALIDATE_EMAIL", false) ?: false

            // Registration that still needs e-mail confirmation refills the form with the new
            // credentials and shows a notice. Any other successful registration counts as a login
            // (home, or the result passed back to a waiting caller).
            if (needValidateEmail) {
                this.binding.email.setText(data?.getStringExtra("PARAM_EMAIL"))
                this.binding.password.setText(data?.getStringExtra("PARAM_PASSWORD"))

                AlertDialogHelper.build(
                    this,
                    getString(R.string.label_success),
                    getString(R.string.login_msg_validation_email),
                    { dialog, _ -> dialog.dismiss() },
                    getString(R.string.label_ok),
                ).show()
            } else {
                onLoginSuccess("register")
            }
        }
    }

    // endregion

    // region google sign in

    fun registerResultLauncher() {
        // The StartIntentSenderForResult contract fits the PendingIntent that One Tap returns.
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result: ActivityResult ->
            handleActivityResult(result)
        }
    }

    fun setupGoogleSignIn() {
        oneTapClient = Identity.getSignInClient(this)

        // The server client id sets the audience of the ID token the backend checks. Turning off
        // the authorized-account filter offers every Google account on the device, not just
        // accounts used here before.
        signUpRequest = BeginSignInRequest.builder()
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId(getString(R.string.client_web_id))
                    .setFilterByAuthorizedAccounts(false)
                    .build()
            )
            .build()
    }

    fun startGoogleSignIn() {
        // Wraps the One Tap PendingIntent so the launcher can start it; its result arrives in
        // handleActivityResult.
        val startSignIn =
            { result: BeginSignInResult ->
                val intentSenderRequest =
                    IntentSenderRequest.Builder(result.pendingIntent.intentSender).build()
                activityResultLauncher.launch(intentSenderRequest)
            }

        // Listeners bound to this activity are removed when it stops. A failure, for example no
        // usable account, shows only a toast.
        oneTapClient.beginSignIn(signUpRequest)
            .addOnSuccessListener(this) {
                startSignIn(it)
            }
            .addOnFailureListener(this) {
                showMessage(getString(R.string.login_with_google_error))
            }
    }

    /**
     * Result codes other than OK and CANCELED are dropped without a message.
     */
    fun handleActivityResult(result: ActivityResult) {
        hideProgressDialog()
        when (result.resultCode) {
            Activity.RESULT_OK -> performGoogleLogin(result)
            Activity.RESULT_CANCELED ->
                ToastHelper.show(this, getString(R.string.login_with_google_cancelled))
        }
    }

    /**
     * The credential's ID token is the only thing sent to the backend; the whole credential is
     * kept for a possible Google registration.
     */
    fun performGoogleLogin(result: ActivityResult) {
        showProgressDialog(getString(R.string.login_text_performing_login))

        val signInCredential = oneTapClient.getSignInCredentialFromIntent(result.data)
        loginCall = ApiClient.createService(
            VelreRixApi::class.java,
        ).makeLoginGoogle(LoginGoogleRequest(signInCredential.googleIdToken))

        // The call is stored first so onDestroy can cancel it while it is in flight.
        loginCall?.enqueue(createLoginCallback(signInCredential))
    }

    fun createLoginCallback(signInCredential: SignInCredential): CallbackWrapper<BasicUserPerson> {
        return CallbackWrapper(object : CallbackWrapper.WrappedCallback<BasicUserPerson> {
            override fun onResponse(
                originalCall: Call<BasicUserPerson>,
                originalResponse: Response<BasicUserPerson>,
            ) {
                handleGoogleResponse(originalResponse, signInCredential)
            }

            override fun onFailure(
                originalCall: Call<BasicUserPerson>,
                throwable: Throwable,
            ) {
                // UnknownHostException (the host name could not be resolved, as when offline) gets
                // its own message; every other failure shares a generic one.
                val errorMessage = if (throwable is UnknownHostException) {
                    getString(R.string.error_internet_unavailable)
                } else {
                    getString(R.string.error_internet_generic)
                }
                hideProgressDialog()
                showMessage(errorMessage)
            }
        }, this)
    }

    fun handleGoogleResponse(
        originalResponse: Response<*>,
        signInCredential: SignInCredential,
    ) {
        // A non-2xx status or an empty body both go to the error handler; saveUserSession
        // therefore receives a non-null body.
        if (!originalResponse.isSuccessful || originalResponse.body() == null) {
            handleGoogleError(originalResponse, signInCredential)

            return
        }

        saveUserSession(originalResponse)
        onLoginSuccess("google")
    }

    /**
     * Stores the user and its authorization value in the app session; later requests can read it
     * under this key.
     */
    fun saveUserSession(originalResponse: Response<*>) {
        val session = AppSession.getInstance()
        val person = originalResponse.body() as BasicUserPerson?
        session.setUser(person)
        session.putString(
            "PREFERENCES_AUTHORIZATION_KEY",
            person?.authorization,
        )
    }

    fun handleGoogleError(
        originalResponse: Response<*>,
        signInCredential: SignInCredential,
    ) {
        // 401 with additional data starts Google registration with the token, id and given name,
        // passing requestCode along; 401 without it, and any other status except 402, shows the
        // generic Google error.
        when (originalResponse.code()) {
            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                hideProgressDialog()

                val response = ResponseParser.parse(
                    originalResponse,
                    LoginGoogleResponseError::class.java
                )
                if (response.getAdditional() != null) {
                    RegisterActivity.startWithGoogle(
                        this,
                        signInCredential.googleIdToken,
                        signInCredential.id,
                        signInCredential.givenName,
                        requestCode,
                    )
                } else {
                    showMessage(getString(R.string.login_msg_google_generic_error))
                }
            }
            // The progress dialog is not hidden here because the activity finishes.
            HttpURLConnection.HTTP_PAYMENT_REQUIRED -> {
                PendingPaymentActivity.Starter.launch(this)

                finish()
            }
            else -> {
                hideProgressDialog()
                showMessage(getString(R.string.login_msg_google_generic_error))
            }
        }
    }

    companion object {
        @JvmStatic
        fun launch(activity: Activity, requestCode: Int? = null) {
            val intent = Intent(activity, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            if (requestCode == null) {
                activity.startActivity(intent)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("ARG_REQUEST_CODE", requestCode)
                activity.startActivityForResult(intent, requestCode)
            }
        }

        @JvmStatic
        fun start(activity: Activity) = launch(activity)
    }

    /**
     * Gives callers a named holder whose launch takes no request code and forwards to the
     * companion's launch.
     */
    object Starter {
        @JvmStatic
        fun launch(activity: Activity) = LoginActivity.launch(activity)
    }

    // endregion
}
