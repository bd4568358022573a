/*
 * Collects a six-character confirmation token sent to a new email address, submits it with the
 * stored email and password to complete an account migration, and lets the user ask for a new
 * token once a 60-second countdown ends. newInstance places the email and password in the fragment
 * arguments. The view model is built from the email, and confirmToken and resendToken read both
 * values back to build their requests. Two coroutines collect the view model's migration and
 * resend states and share one loading dialog. A successful migration cancels the countdown and
 * shows a dialog whose button finishes the hosting activity.
 */
package br.com.velrerix.presentation.user.migrate_account

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.R
import br.com.velrerix.data.network.model.migrate_account.MigrateAccountRequest
import br.com.velrerix.presentation.base.extensions.disable
import br.com.velrerix.presentation.base.extensions.enable
import br.com.velrerix.presentation.base.extensions.makeInvisible
import br.com.velrerix.presentation.base.extensions.onTextChanged
import br.com.velrerix.presentation.base.extensions.show
import com.google.android.material.button.MaterialButton
import br.com.velrerix.databinding.ChangeEmailTokenBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import dialogs.LoadingDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import state.UiState
import toast.ToastHelper

class MigrateAccountTokenFragment : Fragment() {
    /**
     * Shared by both state observers: Loading shows it, and Error or Success cancels it.
     */
    private lateinit var loadingDialog: LoadingDialog
    private lateinit var binding: ChangeEmailTokenBinding
    /**
     * Reassigned by every startResendTimer call. resendToken is reached only after onFinish
     * re-enables the button, so a resend normally starts a fresh timer after the previous one has
     * ended.
     */
    private lateinit var mCountDown: CountDownTimer
    /**
     * The email from the arguments is passed to the view model as a construction parameter.
     * setupTokenInput later reads it back as viewModel.newEmail for the label.
     */
    private val viewModel: MigrateAccountTokenViewModel by viewModel {
        parametersOf(arguments?.getString(KEY_ARG_NEW_EMAIL))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding =
            ChangeEmailTokenBinding.inflate(inflater).apply {
                // Ties data-binding observation to the view's lifecycle rather than the
                // fragment's, so bindings stop updating when the view is destroyed.
                lifecycleOwner = viewLifecycleOwner
            }

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupTokenInput()
        setupListeners()
        observeAccountMigration()
        createLoadingDialog()
        // Starting the timer here keeps the resend button disabled for the first 60 seconds every
        // time the view is created.
        startResendTimer()
        observeResendTokenResult()
    }

    override fun onDetach() {
        super.onDetach()
        // mCountDown is assigned in onViewCreated; a fragment restored without a view has none.
        if (::mCountDown.isInitialized) mCountDown.cancel()
    }

    private fun setupTokenInput() {
        binding.tokenLabel.text = getString(R.string.change_email_token_label_text, viewModel.newEmail)
        // The confirm button is enabled only at exactly six characters, so five or seven
        // characters both leave it disabled.
        binding.confirmationTokenEdt.onTextChanged { text ->
            binding.confirmButton.isEnabled = text.length == 6
        }
    }

    private fun disableResendButton() {
        binding.resendTokenBtn.disable()
        binding.resendTokenBtn.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.on_surface_variant,
            ),
        )
    }

    private fun startResendTimer() {
        disableResendButton()
        binding.resendTokenTimer.show()
        mCountDown =
            object : CountDownTimer(COUNTDOWN_MILLIS_INITIAL, 1000L) {
                override fun onFinish() {
                    // At the end of the countdown the button is re-enabled, its color switches
                    // from on_surface_variant to secondary, and the timer label is hidden.
                    binding.resendTokenBtn.enable()
                    binding.resendTokenBtn.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.secondary,
                        ),
                    )
                    binding.resendTokenTimer.makeInvisible()
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Integer division truncates, so a tick at 59 500 ms shows 59 seconds.
                    val seconds = millisUntilFinished / 1000

                    binding.resendTokenTimer.text =
                        getString(
                            R.string.confirmation_token_resend_token_timer_text,
                            seconds,
                        )
                }
            }.start()
    }

    private fun setupListeners() {
        binding.resendTokenBtn.setOnClickListener {
            resendToken()
        }
        binding.confirmButton.setOnClickListener {
            confirmToken()
        }
        binding.confirmationTokenEdt.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    confirmToken()
                }
            }
            // Returning false leaves the action unconsumed, so the keyboard's default Done
            // handling still runs after confirmToken.
            false
        }
    }

    private fun createLoadingDialog() {
        loadingDialog =
            LoadingDialog
                .Builder(requireContext())
                .setCancelable(false)
                .setMessages(
                    R.string.confirmation_token_loading_dialog_text,
                    R.string.change_email_new_email_validation_dialog_text,
                ).build()
    }

    private fun showToast(message: String) {
        ToastHelper.show(
            requireContext(),
            message,
        )
    }

    private fun showSuccessDialog() {
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.dialog_change_email_success)
        dialog.setCancelable(false)

        // The window can be null, in which case the default dialog background and size are kept.
        dialog.window?.let { window ->
            val backgroundTransparentColor = Color.TRANSPARENT
            val insetLateralValue = 24

            val colorDrawable = ColorDrawable(backgroundTransparentColor)
            // The single inset value applies to all four sides, so the transparent background
            // leaves 24 pixels of margin around the content.
            val insetDrawable = InsetDrawable(colorDrawable, insetLateralValue)
            window.setBackgroundDrawable(insetDrawable)

            val widthMatchParent = ViewGroup.LayoutParams.MATCH_PARENT
            val heightWrapContent = ViewGroup.LayoutParams.WRAP_CONTENT
            // With matching-parent width, the dialog spans the screen minus the inset margins, and
            // its height follows the content.
            window.setLayout(widthMatchParent, heightWrapContent)
        }

        val successBtn = dialog.findViewById<MaterialButton>(R.id.success_dialog_success_btn)
        // Because the dialog is not cancelable, this button is the only way out, and it closes
        // both the dialog and the activity.
        successBtn.setOnClickListener {
            dialog.dismiss()
            requireActivity().finish()
        }
        dialog.show()
    }

    fun observeAccountMigration() {
        lifecycleScope.launch {
            // collectLatest cancels any handler still running when a newer state arrives. Idle and
            // Empty intentionally change nothing.
            viewModel.migrateAccountState.collectLatest { migrateAccountViewState ->
                when (migrateAccountViewState) {
                    is UiState.Error -> {
                        loadingDialog.cancel()
                        showToast(migrateAccountViewState.message)
                    }

                    is UiState.Idle, UiState.Empty -> {}

                    is UiState.Loading -> {
                        loadingDialog.show()
                    }

                    is UiState.Success -> {
                        loadingDialog.cancel()
                        // Stopping the countdown keeps onFinish from re-enabling the resend button
                        // behind the success dialog.
                        mCountDown.cancel()
                        showSuccessDialog()
                    }
                }
            }
        }
    }

    fun observeResendTokenResult() {
        lifecycleScope.launch {
            // Uses the same loading dialog as the migration flow, but success here only shows a
            // toast and leaves the countdown untouched.
            viewModel.resendTokenState.collectLatest { migrateAccountViewState ->
                when (migrateAccountViewState) {
                    is UiState.Error -> {
                        loadingDialog.cancel()
                        showToast(migrateAccountViewState.message)
                    }

                    is UiState.Loading -> {
                        loadingDialog.show()
                    }

                    is UiState.Success -> {
                        loadingDialog.cancel()
                        showToast(getString(R.string.send_new_token))
                    }

                    else -> {}
                }
            }
        }
    }

    fun resendToken() {
        // If the email argument is missing, nothing is sent and the timer is not restarted.
        arguments?.getString(KEY_ARG_NEW_EMAIL)?.let { email ->
            val request =
                MigrateAccountRequest(
                    null,
                    null,
                    null,
                    email,
                    true,
                    null,
                )

            viewModel.resendToken(request)
            // The countdown restarts as soon as the request is dispatched, without waiting for the
            // resend result.
            startResendTimer()
        }
    }

    fun confirmToken() {
        // The token is read as typed, so the Done key can submit a token of any length.
        val token = binding.confirmationTokenEdt.text.toString()

        // Both the email and password arguments must be present; if either is missing, no request
        // is made.
        arguments?.getString(KEY_ARG_NEW_EMAIL)?.let { email ->
            arguments?.getString(KEY_ARG_NEW_PASSWORD)?.let { password ->
                val request =
                    MigrateAccountRequest(
                        password,
                        null,
                        null,
                        email,
                        null,
                        token,
                    )

                // The migration request carries the password, the email and the token, and leaves
                // the other fields null.
                viewModel.migrateAccount(request)
            }
        }
    }

    companion object {
        private const val KEY_ARG_NEW_EMAIL = "br.com.velrerix.new_email"
        private const val KEY_ARG_NEW_PASSWORD = "br.com.velrerix.new_password"
        /**
         * 60 000 ms is a 60-second wait between token resends.
         */
        private const val COUNTDOWN_MILLIS_INITIAL = 60000L

        /**
         * The required arguments must be supplied through this factory. A fragment created any
         * other way has null arguments, so confirmToken and resendToken do nothing.
         */
        fun newInstance(
            newEmail: String,
            newPassword: String,
        ) = MigrateAccountTokenFragment().apply {
            arguments =
                bundleOf(
                    KEY_ARG_NEW_EMAIL to newEmail,
                    KEY_ARG_NEW_PASSWORD to newPassword,
                )
        }
    }
}
