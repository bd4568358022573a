/*
 * Collects the view model's state for the token request. A Success swaps the form for
 * MigrateAccountTokenFragment, built from the entered e-mail and password, and an Error shows the
 * backend message as a toast.
 */
package br.com.velrerix.presentation.user.migrate_account

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.R
import br.com.velrerix.databinding.ActivityMigrateFacebookAccountBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import state.UiState
import toast.ToastHelper

/** Moves a Facebook login to an e-mail and password: asks for the token, then MigrateAccountTokenFragment confirms it. */
class MigrateFacebookAccountActivity : AppCompatActivity() {
    private val viewModel: MigrateFacebookAccountViewModel by viewModel()
    private lateinit var binding: ActivityMigrateFacebookAccountBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMigrateFacebookAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // When there is no signed-in e-mail, the null leaves the field empty.
        binding.email.setText(viewModel.currentEmail)
        binding.sendButton.setOnClickListener {
            // The e-mail is trimmed but the password is sent exactly as typed.
            viewModel.requestToken(binding.email.text.toString().trim(), binding.password.text.toString())
        }
        lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                when (state) {
                    is UiState.Success -> showTokenStep()
                    is UiState.Error -> ToastHelper.show(this@MigrateFacebookAccountActivity, state.message)
                    else -> Unit
                }
            }
        }
    }

    private fun showTokenStep() {
        // The StateFlow hands its current value to each new collector, so a Success can reach this
        // method more than once, and this check keeps a second fragment from being added.
        if (supportFragmentManager.findFragmentById(R.id.migrate_facebook_container) != null) return
        binding.migrateFacebookForm.visibility = View.GONE
        // The fields are read again here, so the fragment gets whatever they hold at the moment
        // the step opens.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.migrate_facebook_container,
                MigrateAccountTokenFragment.newInstance(binding.email.text.toString().trim(), binding.password.text.toString()),
            )
            .commit()
    }
}
