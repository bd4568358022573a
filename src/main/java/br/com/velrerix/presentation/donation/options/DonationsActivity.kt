/*
 * Hosts the donation flow on the shared base layout and toolbar. It creates the payment view
 * model, with a DonationBundleType parameter, before any fragment exists. It adds
 * DonationsFragment only on a fresh start, because after recreation the fragment manager restores
 * it.
 */
package br.com.velrerix.presentation.donation.options

import android.os.Bundle
import br.com.velrerix.R.layout as LayoutRes
import br.com.velrerix.R.string as StringRes
import br.com.velrerix.presentation.base.activity.BaseOldActivity
import br.com.velrerix.presentation.paymentnew.fragments.PaymentFragmentParams
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import bundle.DonationBundleType
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.FragmentUtils

class DonationsActivity : BaseOldActivity() {
    private val paymentViewModel: PaymentViewModel by viewModel {
        parametersOf(
            null,
            PaymentFragmentParams(bundleType = DonationBundleType()),
        )
    }

    override fun getLayoutId(): Int = LayoutRes.base_layout

    /**
     * A title passed as EXTRA_TITLE takes precedence; otherwise the default donation option string
     * is used.
     */
    override fun getScreenTitle(): String = if (intent.hasExtra("EXTRA_TITLE")) intent.getStringExtra("EXTRA_TITLE")!! else getString(StringRes.option_donation)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        paymentViewModel // forces the lazy view model to be created

        setupToolbar()

        if (savedInstanceState == null) {
            FragmentUtils.addFragment(supportFragmentManager, DonationsFragment.newInstance(), "tag")
        }
    }
}
