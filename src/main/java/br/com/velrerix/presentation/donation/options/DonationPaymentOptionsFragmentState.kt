/*
 * Extension functions on the payment options binding build the payment dialogs and keep the form
 * in step with DonationViewModel. The dialog builders pick texts and icons by payment type, billet
 * or credit card, and take callbacks so the caller decides what closing, retrying or dismissing
 * does. Each set*ViewState function registers new LiveData observers on the view lifecycle owner,
 * so calling one twice adds duplicate observers. Several observe the same selected payment type,
 * and each one toggles only its own views. setRecurrenceDayViewState also writes back to the view
 * model.
 */
package br.com.velrerix.presentation.donation.options

import android.view.View
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.DrawableResourceIds
import br.com.velrerix.R.string as StringRes
import br.com.velrerix.presentation.donation.PaymentResult
import br.com.velrerix.presentation.donation.PaymentTypeUI
import br.com.velrerix.databinding.FragmentDonationPaymentOptionsBinding
import dialogs.BaseDialog
import dialogs.LoadingDialog
import dialogs.MessageDialog
import dialogs.PaymentSuccessDialog

fun FragmentDonationPaymentOptionsBinding.createPaymentFailedDialog(
    paymentTypeUI: PaymentTypeUI,
    onCloseBtnListener: () -> Unit,
    onTryAgainPressed: () -> Unit,
    errorMsg: String?,
): MessageDialog {
    val context = contentContainer.context
    val builder =
        MessageDialog.Builder(context)
            .setCancelable(false)
            .setCloseButtonVisible(true)
            .setOnCloseListener { onCloseBtnListener() }
            .setPositiveButton(
                context.getString(StringRes.label_try_again),
            ) { dialog, _ ->
                dialog.dismiss()
                // The dialog is dismissed first, so the retry callback runs with this dialog
                // already closed.
                onTryAgainPressed()
            }

    // In both branches a non-null errorMsg replaces the default message; only a null one falls
    // back to a string resource.
    if (paymentTypeUI == PaymentTypeUI.BILLET) {
        builder.setTitleAndMessage(
            context.getString(StringRes.payment_billet_failed_title),
            errorMsg ?: context.getString(StringRes.payment_billet_failed_title),
        )
    } else {
        builder.setTitleAndMessage(
            context.getString(StringRes.payment_credit_card_failed_title),
            errorMsg ?: context.getString(StringRes.payment_credit_card_failed_msg),
        )
    }

    return builder.build()
}

/**
 * Any type other than BILLET, including credit card, gets the card text and icon.
 */
fun FragmentDonationPaymentOptionsBinding.createProcessingDialog(paymentTypeUI: PaymentTypeUI): LoadingDialog {
    val builder =
        LoadingDialog.Builder(contentContainer.context)
            .setCancelable(false)

    if (paymentTypeUI == PaymentTypeUI.BILLET) {
        builder
            .setTexts(StringRes.payment_processing, StringRes.payment_processing_billet)
            .setIcon(DrawableResourceIds.ic_loading_billet)
    } else {
        builder
            .setTexts(StringRes.payment_processing, StringRes.payment_processing_card)
            .setIcon(DrawableResourceIds.ic_loading_credit_card)
    }

    return builder.build()
}

/**
 * Billet results get a PaymentSuccessDialog holding the billet and the given date. Every other
 * result gets a card message dialog whose positive button only dismisses it.
 */
fun FragmentDonationPaymentOptionsBinding.createDonationSuccessDialog(
    donationSuccessUI: PaymentResult,
    today: String?,
    onDismissListener: () -> Unit,
): BaseDialog {
    val context = contentContainer.context

    val dialog =
        if (donationSuccessUI.isBillet()) {
            PaymentSuccessDialog.Builder(context)
                .setBillet(donationSuccessUI.getBillet())
                .setDate(today)
                .build()
        } else {
            MessageDialog
                .Builder(context)
                .setTitleAndMessage(
                    context.getString(StringRes.payment_credit_card_success_title),
                    context.getString(StringRes.payment_credit_card_success_msg),
                )
                .setCloseButtonVisible(true)
                .setPositiveButton(context.getString(StringRes.label_got_it)) { dialog, _ -> dialog.dismiss() }
                .build()
        }

    // The listener is set on whichever dialog was built, so onDismissListener runs on both success
    // paths, however the dialog is dismissed.
    dialog.setOnDismissListener { onDismissListener() }

    return dialog
}

fun FragmentDonationPaymentOptionsBinding.setCPFViewState(
    donationViewModel: DonationViewModel,
    viewLifecycleOwner: LifecycleOwner,
) {
    val selectedPaymentType = donationViewModel.getSelectedPaymentType()
    // The CPF input shows only for non-card payments while the field is empty. The text is read
    // only when the payment type emits, not as the user types.
    selectedPaymentType.observe(viewLifecycleOwner) {
        if (it == PaymentTypeUI.CREDIT_CARD) {
            cpfContainer.visibility = View.GONE
        } else {
            if (cpf.text.toString().isEmpty()) {
                cpfContainer.visibility = View.VISIBLE
            } else {
                cpfContainer.visibility = View.GONE
            }
        }
    }
}

fun FragmentDonationPaymentOptionsBinding.showCpfRequiredError() {
    cpf.error = cpf.context.getString(StringRes.payment_warn_cpf_required)
}

fun FragmentDonationPaymentOptionsBinding.showCpfInvalidError() {
    cpf.error = cpf.context.getString(StringRes.payment_warn_cpf_invalid)
}

fun FragmentDonationPaymentOptionsBinding.setCreditCardViewState(
    donationViewModel: DonationViewModel,
    viewLifecycleOwner: LifecycleOwner,
) {
    val selectedPaymentType = donationViewModel.getSelectedPaymentType()
    selectedPaymentType.observe(viewLifecycleOwner) { type ->
        if (type == PaymentTypeUI.CREDIT_CARD) {
            creditCardContainer.visibility = View.VISIBLE
        } else {
            creditCardContainer.visibility = View.GONE
        }
    }
}

fun FragmentDonationPaymentOptionsBinding.setPaymentMethodButtonSelectionState(
    donationViewModel: DonationViewModel,
    viewLifecycleOwner: LifecycleOwner,
) {
    val selectedPaymentType = donationViewModel.getSelectedPaymentType()
    selectedPaymentType.observe(viewLifecycleOwner) {
        // Only the two known types change the selection; any other value leaves both buttons as
        // they are.
        when (it) {
            PaymentTypeUI.CREDIT_CARD -> {
                billetBtn.isSelected = false
                creditCardBtn.isSelected = true
            }

            PaymentTypeUI.BILLET -> {
                creditCardBtn.isSelected = false
                billetBtn.isSelected = true
            }

            else -> Unit
        }
    }
}

fun FragmentDonationPaymentOptionsBinding.setPaymentMethodViewState(
    donationViewModel: DonationViewModel,
    viewLifecycleOwner: LifecycleOwner,
) {
    // Both observers below share one holder, so each emission updates its own half and checks
    // readiness with the latest value of the other half. Both halves start as null, so the button
    // stays hidden until both have emitted. Example: an available option allowing unique payment
    // arrives while recurrence is null, and the button stays hidden; once recurrence emits UNIQUE,
    // the button appears.
    val payment =
        PaymentOptionAndRecurrence(
            null,
            null,
        )

    val state = donationViewModel.getDonation()
    state.observe(viewLifecycleOwner) { data ->
        payment.setPaymentOption(data.paymentOptions)
        if (payment.isReadyForUnique()) {
            finishBtn.visibility = View.VISIBLE
        } else {
            finishBtn.visibility = View.GONE
        }
    }

    val recurrence = donationViewModel.getRecurrencePeriod()
    recurrence.observe(viewLifecycleOwner) {
        payment.setRecurrence(it)
        if (payment.isReadyForUnique()) {
            finishBtn.visibility = View.VISIBLE
        } else {
            finishBtn.visibility = View.GONE
        }
    }
}

fun FragmentDonationPaymentOptionsBinding.setRecurrenceViewState(
    donationViewModel: DonationViewModel,
    viewLifecycleOwner: LifecycleOwner,
) {
    val donation = donationViewModel.getDonation()
    val selectedPaymentType = donationViewModel.getSelectedPaymentType()
    selectedPaymentType.observe(viewLifecycleOwner) { type ->
        val displayRecurrence =
            donation.value?.paymentOptions?.isRecurrenceAllowed()
        // A null result, from a missing donation or missing payment options, hides the container
        // just as false does.
        if (type == PaymentTypeUI.CREDIT_CARD && displayRecurrence != null && displayRecurrence) {
            recurrenceContainer.visibility = View.VISIBLE
        } else {
            recurrenceContainer.visibility = View.GONE
        }
    }
}

fun FragmentDonationPaymentOptionsBinding.setRecurrenceDayViewState(
    donationViewModel: DonationViewModel,
    viewLifecycleOwner: LifecycleOwner,
) {
    val selectedDay = donationViewModel.getRecurrencePeriod()
    selectedDay.observe(viewLifecycleOwner) {
        // The payment type is read as a current value, so changing the type after choosing MONTHLY
        // does not rerun this block.
        val paymentType = donationViewModel.getSelectedPaymentType().value
        if (it == RecurrencePeriod.MONTHLY && paymentType != null && paymentType == PaymentTypeUI.CREDIT_CARD) {
            // Monthly card recurrence sets the day to 5 and shows etDay5; any other period or type
            // clears the day, so no day from an earlier choice is kept.
            donationViewModel.setRecurrenceDay(5)
            etDay5.visibility = View.VISIBLE
        } else {
            donationViewModel.clearRecurrenceDay()
            etDay5.visibility = View.GONE
        }
    }
}
