/*
 * Shows a dialog that migrates the user's account by signing in with Facebook or Google. The
 * Facebook button opens MigrateFacebookAccountActivity. The Google button runs a One Tap sign-in
 * through the Identity SignInClient, and its pending intent is launched through a result launcher
 * registered in onViewCreated. A successful result gives a Google ID token, which is passed to the
 * view model's migrateAccount. The fragment then collects uiState with SignInResultCollector,
 * which calls back into showToast or showChangeEmailSuccessDialog.
 */
package br.com.velrerix.presentation.user.migrate_account

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.databinding.DialogMigrateAccountBinding
import br.com.velrerix.R.id as IdRes
import br.com.velrerix.R.layout as LayoutRes
import br.com.velrerix.R.string as StringRes
import br.com.velrerix.data.network.model.migrate_account.MigrateAccountRequest
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import toast.ToastHelper

class MigrateAccountDialogFragment : DialogFragment() {

    private lateinit var binding: DialogMigrateAccountBinding

    private lateinit var activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>

    val viewModel: MigrateAccountDialogViewModel by viewModel()

    private lateinit var oneTapClient: SignInClient
    private lateinit var signUpRequest: BeginSignInRequest

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Clears the default dialog window background so that only the inflated layout's own
        // drawing is visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));

        binding = DialogMigrateAccountBinding.inflate(inflater)
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFacebookButton()
        // The launcher must be registered before the fragment reaches STARTED, and onViewCreated
        // runs before onStart. The client and request are also built here, before any click can
        // use them.
        registerActivityResultLauncher()
        initSignInClient()
        setupGoogleButton()
    }

    fun setupGoogleButton() {
        binding.googleSignIn.btnGoogle.setOnClickListener {
            startGoogleSignIn()
        }
    }

    fun setupFacebookButton() {
        binding.btnFacebook.setOnClickListener {
            startActivity(Intent(requireActivity(), MigrateFacebookAccountActivity::class.java))
        }
    }

    private fun registerActivityResultLauncher() {
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
                handleSignInResult(it)
            }
    }

    private fun initSignInClient() {
        oneTapClient = Identity.getSignInClient(requireActivity())
        // Not filtering by authorized accounts lets the picker offer every Google account on the
        // device, not only ones already used with this app. The ID token is issued for the server
        // client ID read from resources.
        signUpRequest = BeginSignInRequest.builder()
            .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                .setSupported(true)
                .setServerClientId(getString(StringRes.client_web_id))
                .setFilterByAuthorizedAccounts(false)
                .build())
            .build()
    }

    private fun startGoogleSignIn() {
        oneTapClient.beginSignIn(signUpRequest)
            .addOnSuccessListener(requireActivity()) { result ->
                val intentSenderRequest = IntentSenderRequest.Builder(result.pendingIntent.intentSender).build()

                // The result of this launch comes back to handleSignInResult through the launcher.
                activityResultLauncher.launch(intentSenderRequest)
            }
            .addOnFailureListener(requireActivity()) { e ->
                showToast(getString(StringRes.login_with_google_error))
            }
    }

    /**
     * Result codes other than OK and CANCELED are ignored without any message.
     */
    private fun handleSignInResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            handleSuccessfulSignInResult(result.data)
        } else if (result.resultCode == Activity.RESULT_CANCELED) {
            showToast(getString(StringRes.login_with_google_cancelled))
        }
    }

    fun handleSuccessfulSignInResult(data: Intent?) {
        showToast(getString(StringRes.login_text_performing_login))

        // Throws ApiException if the intent carries no sign-in credential.
        val credential = oneTapClient.getSignInCredentialFromIntent(data)

        val googleIdToken = credential.googleIdToken

        // Only the ID token and the provider string "google" are filled in; the other request
        // fields stay null.
        viewModel.migrateAccount(
            MigrateAccountRequest(null, googleIdToken, "google", null, null, null)
        )

        // The collection is tied to the fragment's lifecycleScope, so it stops when the fragment
        // is destroyed.
        this.lifecycleScope.launch {
            viewModel.uiState.collect(SignInResultCollector(this@MigrateAccountDialogFragment))
        }
    }
    fun showToast(message: String) {
        ToastHelper.show(requireContext(), message)
    }

    fun showChangeEmailSuccessDialog() {
        val dialog = Dialog(requireContext())
        dialog.setContentView(LayoutRes.dialog_change_email_success)
        // The dialog cannot be cancelled, so the success button is the only way to close it.
        dialog.setCancelable(false)
        val window = dialog.window
        if (window != null) {
            // Insets the transparent background by 24 pixels on each side, which leaves a margin
            // around the full-width window.
            val inset: Drawable = InsetDrawable(ColorDrawable(Color.TRANSPARENT), 24)
            window.setBackgroundDrawable(inset)
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        dialog.findViewById<MaterialButton>(IdRes.success_dialog_success_btn).setOnClickListener {
            dialog.dismiss()
            // Finishes the host activity as well as closing the dialog.
            requireActivity().finish()
        }
        dialog.show()
    }

    companion object {
        fun createInstance() = MigrateAccountDialogFragment()

        fun newInstance() = createInstance()
    }
}
