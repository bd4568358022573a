/*
 * Runs one asynchronous e-mail login: execute enqueues the call through CallbackWrapper, and the
 * callback either stores the returned person and token in AppSession or turns the failure into a
 * message for the activity, which is both listener and string source.
 */
package tasks

import android.app.Activity
import api.ApiClient
import br.com.velrerix.R
import br.com.velrerix.data.network.service.VelreRixApi
import br.com.velrerix.data.network.util.ResponseParser
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.LoginRequest
import br.com.velrerix.models.google.LoginGoogleResponseError
import callbacks.CallbackWrapper
import java.net.UnknownHostException
import listeners.LoginListener
import retrofit2.Call
import retrofit2.Response
import session.AppSession

/**
 * Logs in with e-mail and password: on success the person and its authorization go to the session and
 * the activity hears onLoginSuccess("email"); otherwise onRequestError with the HTTP code (0 without an answer).
 */
class LoginTask<A>(private val activity: A, private val email: String, private val password: String)
    where A : Activity, A : LoginListener {

    fun execute() {
        ApiClient.createService(VelreRixApi::class.java).login(LoginRequest(email, password))
            .enqueue(CallbackWrapper(object : CallbackWrapper.WrappedCallback<BasicUserPerson> {
                override fun onResponse(call: Call<BasicUserPerson>, response: Response<BasicUserPerson>) {
                    val person = response.body()
                    // A 2xx answer with an empty body is treated as an error and keeps its HTTP
                    // code.
                    if (response.isSuccessful && person != null) {
                        // The session is filled before onLoginSuccess, so the listener already
                        // finds the user and token there.
                        AppSession.getInstance().setUser(person)
                        AppSession.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", person.authorization)
                        activity.onLoginSuccess("email")
                    } else {
                        // The error body is read as a Google login error; if that yields no
                        // message, the generic internet text is used.
                        val message = ResponseParser.parse(response, LoginGoogleResponseError::class.java).message
                        activity.onRequestError(response.code(), message ?: activity.getString(R.string.error_internet_generic))
                    }
                }

                override fun onFailure(call: Call<BasicUserPerson>, t: Throwable) {
                    // An unresolved host is reported as no connection and anything else gets the
                    // generic text; code 0 marks that no HTTP answer came.
                    val message = if (t is UnknownHostException) R.string.error_internet_unavailable else R.string.error_internet_generic
                    activity.onRequestError(0, activity.getString(message))
                }
            }, activity))
    }
}
