/*
 * Fills the edit fields from the loaded profile and, on save, builds a MemberProfile from their
 * current text for ProfileHomeViewModel.save. Load and save failures show their message as a
 * toast. A successful save also returns RESULT_OK with the pendency extra to the caller.
 */
package br.com.velrerix.presentation.profile.home.page

import android.content.Intent
import android.os.Bundle
import br.com.velrerix.R
import br.com.velrerix.databinding.ActivityProfileHomeBinding
import br.com.velrerix.domain.model.member_profile.MemberProfile
import br.com.velrerix.presentation.base.activity.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import state.UiState
import toast.ToastHelper

/** The member's own data (name, birthday, e-mail, cellphone, CPF), editable and saved to the backend. */
class ProfileHomeActivity : BaseActivity() {
    private val viewModel: ProfileHomeViewModel by viewModel()
    private lateinit var binding: ActivityProfileHomeBinding
    /**
     * Kept from the loaded profile and sent back unchanged, since this screen has no control for
     * the photo; it stays null until the profile loads.
     */
    private var photo: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportToolbar(binding.layoutToolbar.toolbar)
        title = getString(R.string.profile_home_toolbar_title)

        // Each Success delivery rewrites the fields from the loaded profile, including the one
        // LiveData repeats to a recreated activity.
        viewModel.profile.observe(this) {
            when (it) {
                is UiState.Success -> show(it.data)
                is UiState.Error -> ToastHelper.showToast(this, it.message)
                else -> Unit
            }
        }
        viewModel.saved.observe(this) {
            when (it) {
                is UiState.Success -> {
                    ToastHelper.showToast(this, getString(R.string.profile_home_saved))
                    // The profile menu shows the bar in its normal style again: the refused fields are answered.
                    setResult(RESULT_OK, Intent().putExtra("br.com.velrerix.args_pendency", true))
                }
                is UiState.Error -> ToastHelper.showToast(this, it.message)
                else -> Unit
            }
        }
        // Every field is sent as text, so an empty field goes as an empty string rather than null.
        binding.btnSave.setOnClickListener {
            viewModel.save(
                MemberProfile(
                    photo = photo,
                    full_name = binding.edtName.text.toString(),
                    birthday = binding.edtBirthday.text.toString(),
                    email = binding.edtEmail.text.toString(),
                    cellphone = binding.edtCellphone.text.toString(),
                    cpf = binding.edtCpf.text.toString(),
                ),
            )
        }
    }

    private fun show(profile: MemberProfile) {
        photo = profile.photo
        binding.edtName.setText(profile.full_name)
        binding.edtBirthday.setText(profile.birthday)
        binding.edtEmail.setText(profile.email)
        binding.edtCellphone.setText(profile.cellphone)
        binding.edtCpf.setText(profile.cpf)
    }
}
