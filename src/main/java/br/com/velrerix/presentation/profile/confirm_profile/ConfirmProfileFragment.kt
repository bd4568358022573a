/*
 * Shows a dialog with the member's photo, name and one masked profile detail, and lets the user
 * confirm or skip. Once the view exists, click listeners are wired and two collectors start on the
 * view model. The profile state fills the views. The operation state drives a sending dialog,
 * marks the session user as validated on success and closes this dialog. The companion flag links
 * the skip button to the success branch, which opens the profile home only while the flag is still
 * true.
 */
package br.com.velrerix.presentation.profile.confirm_profile

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import br.com.velrerix.databinding.ConfirmProfileBinding
import state.UiState
import br.com.velrerix.DrawableResourceIds
import br.com.velrerix.R.string as StringRes
import br.com.velrerix.domain.model.member_profile.MemberProfile
import br.com.velrerix.presentation.profile.home.page.ProfileHomeActivity
import br.com.velrerix.presentation.profile.home.page.SendingDialogFragment
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import toast.ToastHelper
import session.AppSession
import util.MaskHelper
import formatter.CpfFormatter

class ConfirmProfileFragment : DialogFragment() {
    private lateinit var binding: ConfirmProfileBinding
    private val viewModel: ConfirmProfileViewModel by viewModel()
    private lateinit var sendingDialogFragment: SendingDialogFragment

    companion object {
        /**
         * It lives in the companion object, so every instance shares it, and nothing in this class
         * sets it back to true after a skip clears it.
         */
        var shouldShowProfileHome = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ConfirmProfileBinding.inflate(inflater)
        // Tying binding observers to the view lifecycle stops them when the view is destroyed, not
        // when the fragment is.
        binding.lifecycleOwner = this.viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onResume() {
        // Sizing here rather than in onCreateView means the dialog window already exists, and it
        // is reapplied on every resume.
        configureDialogWindow()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must run before observeOperationState, because the Loading, Success and Error
        // branches all use this lateinit field.
        createSendingDialog()
        setupClickListeners()
        observeOperationState()
        observeMemberProfile()
        // This is a one-time check of the current value: null or not validated keeps the dialog
        // open.
        dismissIfValidated()
    }

    private fun createSendingDialog() {
        sendingDialogFragment = SendingDialogFragment.create()
    }

    private fun configureDialogWindow() {
        dialog?.window?.run {
            val size = Point()
            windowManager?.defaultDisplay?.getSize(size)
            // Width is 92% of the display, truncated. For example, 1080 px gives 993.6, which
            // becomes 993.
            setLayout((size.x * 0.92f).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }

    private fun setupClickListeners() {
        binding.btnConfirm.setOnClickListener { onConfirm() }
        binding.btnSkip.setOnClickListener {
            // The flag is cleared before cancel, so any later Success from the operation state
            // skips opening the profile home.
            shouldShowProfileHome = false
            onCancel()
        }
    }

    private fun dismissIfValidated() {
        if (viewModel.uiState.value?.isValidated() == true) {
            dismiss()
        }
    }

    private fun onConfirm() {
        viewModel.confirm()
    }

    private fun onCancel() {
        viewModel.cancel()
    }

    // Takes the last five characters (month-day) and returns them as day/month
    private fun formatBirthDay(birthday: String): String {
        // For example, "1990-05-17" gives "05-17", then "17" and "05", which produces "17/05".
        return "${birthday.takeLast(5).takeLast(2)}/${birthday.takeLast(5).take(2)}"
    }

    private fun maskCpf(cpf: String): String {
        return MaskHelper.mask(cpf, "*")
    }

    private fun maskEmail(email: String): String {
        val emails = email.split("@")
        // The local part before the first @ is masked. The piece after it is kept as is.
        return "${MaskHelper.mask(emails[0], "*")}@${emails[1]}"
    }

    // Masks every digit except those in the last four positions
    private fun maskCellphone(cellphone: String): String {
        // split("") yields empty strings at both ends, and the filter drops them together with any
        // whitespace characters.
        val array = cellphone.split("").filter { it.isNotBlank() }.toMutableList()
        val maxIndexToMask = array.size - 4
        for ((index, char) in array.withIndex()) {
            // Non-digits such as "(" or "-" are never masked, and the last four positions always
            // stay. For example, "11987654321" has size 11 and limit 7, which gives "*******4321".
            if (char.toIntOrNull() != null && index < maxIndexToMask) {
                array[index] = "*"
            }
        }
        return array.joinToString("")
    }

    private fun buildProfileField(profile: MemberProfile): Pair<String, String> {
        val birthday = profile.birthday
        val email = profile.email
        val cellphone = profile.cellphone
        val cpf = profile.cpf
        // Only one field is shown, taken in the order birthday, email, cellphone, CPF. If all four
        // are null, the label and value are both empty.
        return when {
            birthday != null -> {
                getString(StringRes.profile_confirm_birthday) to formatBirthDay(birthday)
            }

            email != null -> {
                getString(StringRes.profile_confirm_email) to maskEmail(email)
            }

            cellphone != null -> {
                getString(StringRes.profile_confirm_cellphone) to maskCellphone(cellphone)
            }

            cpf != null -> {
                // The CPF is formatted first, so the mask is applied to the formatted string.
                getString(StringRes.profile_confirm_cpf) to maskCpf(CpfFormatter().format(cpf))
            }

            else -> "" to ""
        }
    }

    private fun observeMemberProfile() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // An error closes the dialog without a toast. Idle, Empty and Loading leave the
                // views as they are.
                viewModel.memberProfileState.collect { result ->
                    when (result) {
                        is UiState.Success -> bindProfile(result.data)
                        is UiState.Error -> dismiss()
                        is UiState.Idle, is UiState.Empty,
                        is UiState.Loading -> return@collect
                    }
                }
            }
        }
    }

    private fun observeOperationState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.operationState.collect { result ->
                    when (result) {
                        is UiState.Success -> {
                            // The session user is flagged before the dialogs close and any
                            // navigation starts.
                            markUserValidated()
                            sendingDialogFragment.dismiss()
                            dismiss()
                            // The profile home opens unless a skip has cleared the flag.
                            if (shouldShowProfileHome) {
                                startActivity(Intent(context, ProfileHomeActivity::class.java))
                            }
                        }

                        is UiState.Error -> {
                            ToastHelper.show(requireContext(), getString(StringRes.profile_confirm_activity_error_toast))
                            sendingDialogFragment.dismiss()
                            dismiss()
                        }

                        is UiState.Loading -> {
                            // The sending dialog is shown again each time Loading is emitted,
                            // under a fixed tag on the child fragment manager.
                            sendingDialogFragment.show(childFragmentManager, "sending_dialog")
                        }

                        is UiState.Idle, is UiState.Empty -> {
                            return@collect
                        }
                    }
                }
            }
        }
    }

    private fun bindProfile(profile: MemberProfile) {
        val field = buildProfileField(profile)
        // The Glide request is tied to this fragment's lifecycle. The placeholder drawable shows
        // while the photo loads.
        Glide
            .with(this)
            .load(profile.photo)
            .circleCrop()
            .placeholder(DrawableResourceIds.img_placeholder_profile)
            .into(binding.imgPhoto)
        // A null name shows as empty text.
        binding.tvName.text = profile.full_name ?: ""
        binding.tvLabel.text = field.first
        binding.tvValue.text = field.second
    }

    private fun markUserValidated() {
        // The user is read from the session, flagged in place and passed back to saveUser.
        val user = AppSession.instance.getUser()
        user?.wasUserValidated = true
        AppSession.instance.saveUser(user)
    }
}
