// Stand-in of Google Identity (play-services-auth, One Tap sign-in), which no registry here serves: the
// called members only. Sign-in is not rebuilt: beginSignIn picks the device's Google account (the first
// AccountManager account of type "com.google", its given name from the account's "given_name" user data)
// and fails when there is none; its pending intent opens SignInActivity, which returns that account. The
// id token is "stub-google." + base64url of {"email", "given_name"}, which the backend stand-in reads.
package com.google.android.gms.auth.api.identity

import android.accounts.AccountManager
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject

object Identity {
    @JvmStatic
    fun getSignInClient(context: Context): SignInClient = DeviceAccountSignInClient(context.applicationContext)
}

interface SignInClient {
    fun beginSignIn(request: BeginSignInRequest): Task<BeginSignInResult>

    fun getSignInCredentialFromIntent(data: Intent?): SignInCredential
}

class BeginSignInRequest private constructor(val googleIdTokenRequestOptions: GoogleIdTokenRequestOptions?) {
    class Builder {
        private var options: GoogleIdTokenRequestOptions? = null

        fun setGoogleIdTokenRequestOptions(options: GoogleIdTokenRequestOptions) = apply { this.options = options }

        fun build() = BeginSignInRequest(options)
    }

    class GoogleIdTokenRequestOptions private constructor(val isSupported: Boolean, val serverClientId: String?) {
        class Builder {
            private var supported = false
            private var serverClientId: String? = null

            fun setSupported(supported: Boolean) = apply { this.supported = supported }

            fun setServerClientId(serverClientId: String) = apply { this.serverClientId = serverClientId }

            /**
             * This flag is ignored here, while in Google Identity setting it to true limits One
             * Tap to accounts that have already signed in to the app.
             */
            fun setFilterByAuthorizedAccounts(filter: Boolean) = this

            fun build() = GoogleIdTokenRequestOptions(supported, serverClientId)
        }

        companion object {
            @JvmStatic
            fun builder() = Builder()
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class BeginSignInResult(val pendingIntent: PendingIntent)

class SignInCredential(val id: String, val givenName: String?, val googleIdToken: String?)

/** The account chooser: hands back the account its intent carries. */
class SignInActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_OK, intent)
        finish()
    }
}

private class DeviceAccountSignInClient(private val context: Context) : SignInClient {
    override fun beginSignIn(request: BeginSignInRequest): Task<BeginSignInResult> {
        val accounts = AccountManager.get(context)
        val account = accounts.getAccountsByType("com.google").firstOrNull()
        if (request.googleIdTokenRequestOptions?.isSupported != true || account == null) {
            return Tasks.forException(ApiException(Status.RESULT_CANCELED))
        }
        val givenName = accounts.getUserData(account, "given_name")
        // Unlike Google's ID token, which is a JWT signed by Google, this token is unsigned and
        // holds only email and given_name, and the server client id set in the options is never
        // used as its audience.
        val token = "stub-google." + Base64.encodeToString(
            JSONObject().put("email", account.name).put("given_name", givenName).toString().toByteArray(),
            Base64.URL_SAFE or Base64.NO_WRAP,
        )
        val intent = Intent(context, SignInActivity::class.java)
            .putExtra(EXTRA_ID, account.name).putExtra(EXTRA_GIVEN_NAME, givenName).putExtra(EXTRA_TOKEN, token)
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        return Tasks.forResult(BeginSignInResult(pendingIntent))
    }

    override fun getSignInCredentialFromIntent(data: Intent?): SignInCredential {
        val id = data?.getStringExtra(EXTRA_ID) ?: throw ApiException(Status.RESULT_INTERNAL_ERROR)
        return SignInCredential(id, data.getStringExtra(EXTRA_GIVEN_NAME), data.getStringExtra(EXTRA_TOKEN))
    }

    companion object {
        const val EXTRA_ID = "com.google.android.gms.auth.api.identity.ID"
        const val EXTRA_GIVEN_NAME = "com.google.android.gms.auth.api.identity.GIVEN_NAME"
        const val EXTRA_TOKEN = "com.google.android.gms.auth.api.identity.ID_TOKEN"
    }
}
