package br.com.velrerix.presentation.paymentnew.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.velrerix.R
import br.com.velrerix.domain.model.donation.DonationType
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.presentation.paymentnew.model.PaymentModel

/** What a payment screen is opened for (DonationBundleType, PaymentConfig). */
interface PaymentBundleType

/**
 * The pay button's text: billet generation or a plain donation.
 */
enum class PaymentButtonText(val textRes: Int) {
    DONATE(R.string.donation_button_donate),
    GENERATE_BILLET(R.string.donation_button_generate_billet),
}

/** The payment screen's setup and the donation type chosen on it. */
class PaymentFragmentParams(val bundleType: PaymentBundleType) {
    private val donationType = MutableLiveData<DonationType?>()
    val donationTypeLive: LiveData<DonationType?> = donationType

    /** Once a donation type is chosen, the flow starts again from its value. */
    fun hasFixedValue(): Boolean = donationType.value != null

    /**
     * Options load only while no donation type is chosen.
     */
    fun shouldLoadOptions(): Boolean = !hasFixedValue()

    fun setDonationType(type: DonationType) {
        donationType.value = type
    }

    /**
     * A null model, or any method other than billet, gives DONATE.
     */
    fun buttonTextFor(model: PaymentModel?): PaymentButtonText =
        if (model?.selectedPaymentMethod?.value == PaymentMethod.BILLET) PaymentButtonText.GENERATE_BILLET else PaymentButtonText.DONATE
}
