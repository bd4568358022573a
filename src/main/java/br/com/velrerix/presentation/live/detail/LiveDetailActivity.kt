/*
 * The channel travels as JSON: start() writes it into the intent, and the detail view model is
 * built from that string parsed back into a LiveChannelUI. The model's current transmission then
 * sets the screen title and the page the WebView player loads. The prayer box under the player is
 * wired to its own view model and reports the outcome of each request.
 */
package br.com.velrerix.presentation.live.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import br.com.velrerix.R
import br.com.velrerix.databinding.LiveDetailActivityBinding
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.donation.options.DonationsFragment
import br.com.velrerix.presentation.live.LiveChannelUI
import br.com.velrerix.presentation.live.detail.askforprayer.LiveDetailAskForPrayerViewModel
import br.com.velrerix.presentation.paymentnew.fragments.PaymentFragmentParams
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import bindingdelegate.BindingDelegates
import bundle.DonationBundleType
import com.google.gson.Gson
import helpers.SnackbarHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import state.UiState
import toast.ToastHelper

/**
 * A channel's live: its transmission, sharing and small groups (LiveDetailHomeFragment), a prayer
 * request and a donation (DonationsFragment on the activity's PaymentViewModel).
 */
class LiveDetailActivity : BaseActivity() {
    private val binding by BindingDelegates.contentView<LiveDetailActivityBinding>(R.layout.live_detail_activity)

    private val viewModel: LiveDetailViewModel by viewModel {
        parametersOf(Gson().fromJson(intent.getStringExtra(EXTRA_CHANNEL), LiveChannelUI::class.java))
    }
    private val paymentViewModel: PaymentViewModel by viewModel {
        parametersOf(null, PaymentFragmentParams(bundleType = DonationBundleType()))
    }
    /**
     * The false is the Boolean the prayer view model takes first, so notifyCommunity starts
     * unchecked on a new screen.
     */
    private val askForPrayerViewModel: LiveDetailAskForPrayerViewModel by viewModel { parametersOf(false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportToolbar(binding.toolbarLayout.toolbar)
        // The fragments look these up on the activity, so they are created here first.
        viewModel
        paymentViewModel
        // Switched on before the observer below hands the player its first page.
        binding.liveDetailPlayer.settings.javaScriptEnabled = true
        viewModel.currentTransmission.observe(this) { channel ->
            title = channel?.name
            // A channel with no URL only sets the title; the player keeps whatever it showed
            // before.
            channel?.url?.let { binding.liveDetailPlayer.loadUrl(it) }
        }
        setupAskForPrayer()
        // Only on a first start; after recreation the fragment manager restores both fragments,
        // and adding them again would duplicate them.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.liveDetailHomeContainer, LiveDetailHomeFragment.newInstance())
                .add(R.id.liveDetailDonationContainer, DonationsFragment.newInstance())
                .commit()
        }
    }

    private fun setupAskForPrayer() {
        // The box takes the view model's value before the listener is attached, so after a
        // rotation it shows the user's last choice without writing it back.
        binding.askForPrayerNotifyCommunity.isChecked = askForPrayerViewModel.notifyCommunity
        binding.askForPrayerNotifyCommunity.setOnCheckedChangeListener { _, checked -> askForPrayerViewModel.notifyCommunity = checked }
        binding.askForPrayerSendButton.setOnClickListener {
            askForPrayerViewModel.requestPrayer(binding.askForPrayerEditText.text.toString())
        }
        askForPrayerViewModel.requestState.observe(this) { state ->
            binding.askForPrayerSendButton.isEnabled = state !is UiState.Loading
            when (state) {
                is UiState.Empty -> binding.askForPrayerEditText.error = getString(R.string.live_ask_for_prayer_empty)
                is UiState.Success -> {
                    binding.askForPrayerEditText.text.clear()
                    ToastHelper.show(this, getString(R.string.live_ask_for_prayer_sent))
                }
                is UiState.Error -> SnackbarHelper.show(this, binding.root, R.string.live_ask_for_prayer_error)
                else -> Unit
            }
        }
    }

    companion object {
        private const val EXTRA_CHANNEL = "EXTRA_CHANNEL"

        fun start(activity: Activity, channel: LiveChannelUI) {
            activity.startActivity(Intent(activity, LiveDetailActivity::class.java).putExtra(EXTRA_CHANNEL, Gson().toJson(channel)))
        }
    }
}
