/*
 * Shows the donation flow as three panels (choosing an option, entering the amount, and choosing
 * how to pay) and switches between them on the PaymentViewModel's step. The fragment only forwards
 * input to that view model: option taps, amount text, method and recurrence choices, installments
 * and the confirm button. When the view model publishes a PaymentModel, the fragment binds the
 * payment form to that model's methods, cards and installment hints. It shows one dialog at a time
 * for the charge's loading, error and success states.
 */
package br.com.velrerix.presentation.donation.options

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.R
import br.com.velrerix.databinding.FragmentDonationsBinding
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.models.CreditCard
import br.com.velrerix.presentation.creditcard.AddCreditCardActivity
import br.com.velrerix.presentation.donation.DonationCreditCardsAdapter
import br.com.velrerix.presentation.donation.PaymentResult
import br.com.velrerix.presentation.donation.PaymentTypeUI
import br.com.velrerix.presentation.live.detail.donation.DonationPaymentOptionAdapter
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import br.com.velrerix.presentation.paymentnew.model.PaymentModel
import br.com.velrerix.presentation.paymentnew.model.PaymentStep
import br.com.velrerix.presentation.paymentnew.model.Recurrence
import java.util.Date
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import state.UiState
import util.DateFormatter

/**
 * Donation in steps: the donation option, its amount, then method, card and recurrence, and the
 * payment. The host activity creates the PaymentViewModel with its PaymentFragmentParams.
 */
open class DonationsFragment : Fragment() {
    /**
     * activityViewModel returns the instance owned by the host activity, so the step, the amount
     * and the model outlive this fragment's view.
     */
    private val paymentViewModel: PaymentViewModel by activityViewModel()

    /** Set by onCreateView; a subclass inflating its own layout sets it to its included donations layout. */
    lateinit var fragmentDonations: FragmentDonationsBinding

    private lateinit var cardsAdapter: DonationCreditCardsAdapter
    /**
     * The PaymentModel the form is bound to, null until paymentModelLive delivers one; the card
     * removal, installment and pay actions do nothing while it is null.
     */
    private var observedModel: PaymentModel? = null
    /**
     * The dialog on screen, kept so the next payment state can dismiss it first.
     */
    private var paymentDialog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fragmentDonations = FragmentDonationsBinding.inflate(inflater, container, false)
        return fragmentDonations.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared so that, after the view is recreated, the paymentModelLive observer binds the
        // same model to the new views instead of skipping it as already observed.
        observedModel = null
        setupOptions()
        setupValue()
        setupPaymentForm()
        paymentViewModel.step.observe(viewLifecycleOwner) { step ->
            fragmentDonations.optionsContainer.visibility = visibleIf(step == PaymentStep.LOAD_OPTIONS)
            fragmentDonations.valueContainer.visibility = visibleIf(step == PaymentStep.DEFINE_VALUE)
            fragmentDonations.paymentOptions.root.visibility = visibleIf(step == PaymentStep.CHOOSE_PAYMENT_FORM)
            val amount = paymentViewModel.amountText.get().orEmpty()
            // Compared before setting so text being typed is not rewritten with itself; setText
            // would also fire doAfterTextChanged and write amountText again.
            if (fragmentDonations.amountEditText.text.toString() != amount) fragmentDonations.amountEditText.setText(amount)
        }
        paymentViewModel.paymentStateLive.observe(viewLifecycleOwner) { showPaymentState(it) }
    }

    private fun visibleIf(visible: Boolean) = if (visible) View.VISIBLE else View.GONE

    private fun setupOptions() {
        val adapter = DonationPaymentOptionAdapter { paymentViewModel.selectDonationOption(it) }
        fragmentDonations.optionsList.layoutManager = LinearLayoutManager(requireContext())
        fragmentDonations.optionsList.adapter = adapter
        fragmentDonations.optionsRetryButton.setOnClickListener { paymentViewModel.loadDonationOptions() }
        paymentViewModel.optionsState.observe(viewLifecycleOwner) { state ->
            fragmentDonations.optionsProgress.visibility = visibleIf(state is UiState.Loading)
            fragmentDonations.optionsRetryButton.visibility = visibleIf(state is UiState.Error)
            // Shows the error's message, or a generic text when that message is empty; any other
            // state clears the text.
            fragmentDonations.optionsMessage.text = (state as? UiState.Error)?.message?.ifEmpty { getString(R.string.donation_options_error) }
            if (state is UiState.Success) adapter.submitList(state.data)
        }
    }

    private fun setupValue() {
        paymentViewModel.paymentFragmentParams.donationTypeLive.observe(viewLifecycleOwner) {
            fragmentDonations.donationTypeTitle.text = it?.name
        }
        paymentViewModel.amountLabelLive.observe(viewLifecycleOwner) {
            fragmentDonations.amountLabel.text = it?.let { minimum -> getString(R.string.donation_minimum_amount, minimum) }
        }
        // Every edit is copied into amountText, and the step observer writes text back only when
        // it differs.
        fragmentDonations.amountEditText.doAfterTextChanged { paymentViewModel.amountText.set(it.toString()) }
        fragmentDonations.amountNextButton.setOnClickListener { paymentViewModel.validateAmount() }
        // The hint is a string resource formatted with the current hintArgs, which are read only
        // when the hint id changes.
        paymentViewModel.hintMessageLive.observe(viewLifecycleOwner) { hint ->
            fragmentDonations.amountHint.text = hint?.let { getString(it, *paymentViewModel.hintArgs.value.orEmpty()) }
        }
    }

    private fun setupPaymentForm() {
        val form = fragmentDonations.paymentOptions
        // Adding a card opens AddCreditCardActivity for a result. Removing one goes through the
        // bound model and does nothing before a model is bound.
        cardsAdapter = DonationCreditCardsAdapter(
            { startActivityForResult(AddCreditCardActivity.createIntent(requireActivity()), ADD_CREDIT_CARD) },
            { card -> observedModel?.removeCreditCard?.invoke(card.id) },
        )
        form.creditCardList.layoutManager = LinearLayoutManager(requireContext())
        form.creditCardList.adapter = cardsAdapter
        form.creditCardBtn.setOnClickListener { paymentViewModel.selectPaymentMethod(PaymentMethod.CREDIT_CARD) }
        form.billetBtn.setOnClickListener { paymentViewModel.selectPaymentMethod(PaymentMethod.BILLET) }
        // Choosing monthly also switches the method to credit card; any other button sets a single
        // payment.
        form.recurrenceRadioGroup.setOnCheckedChangeListener { _, id ->
            if (id == R.id.monthlyRadioButton) {
                paymentViewModel.selectPaymentMethod(PaymentMethod.CREDIT_CARD)
                paymentViewModel.setRecurrence(Recurrence.MONTHLY)
            } else {
                paymentViewModel.setRecurrence(Recurrence.UNIQUE)
            }
        }
        // Position 0 stores 1 installment and position 1 stores 2, and so on, in the bound model's
        // recurrence form.
        form.installmentsDropdown.setOnItemClickListener { _, _, position, _ -> observedModel?.recurrenceForm()?.installments = position + 1 }
        form.backButton.setOnClickListener { paymentViewModel.goToDefineValue() }
        form.confirmButton.setOnClickListener { pay() }
        paymentViewModel.getConfirmButtonTextRes().observe(viewLifecycleOwner) { form.confirmButton.setText(it) }
        // Binds only a new, non-null model; the identity check keeps repeated deliveries of the
        // same model from registering its observers twice.
        paymentViewModel.paymentModelLive.observe(viewLifecycleOwner) { model ->
            if (model != null && model !== observedModel) observeModel(model)
        }
    }

    private fun observeModel(model: PaymentModel) {
        observedModel = model
        val form = fragmentDonations.paymentOptions
        // Resets each newly bound model to a single payment; if this changes the checked button,
        // the listener also calls setRecurrence(UNIQUE).
        form.recurrenceRadioGroup.check(R.id.uniqueRadioButton)
        model.paymentMethodsLive.observe(viewLifecycleOwner) { methods ->
            form.creditCardBtn.visibility = visibleIf(methods.containsKey(PaymentMethod.CREDIT_CARD))
            form.billetBtn.visibility = visibleIf(methods.containsKey(PaymentMethod.BILLET))
            // The billet button is shown whenever its key is present but enabled only when the
            // value is true.
            form.billetBtn.isEnabled = methods[PaymentMethod.BILLET] == true
        }
        model.selectedPaymentMethod.observe(viewLifecycleOwner) { method ->
            val card = method == PaymentMethod.CREDIT_CARD
            form.creditCardBtn.isSelected = card
            form.billetBtn.isSelected = method == PaymentMethod.BILLET
            form.creditCardContainer.visibility = visibleIf(card)
            // Recurrence choices appear only for card payments whose settings enable recurrence.
            form.recurrenceContainer.visibility = visibleIf(card && model.settings().recurrenceEnabled)
        }
        model.cards.observe(viewLifecycleOwner) { cardsAdapter.updateCards(it) }
        model.recurrenceForm().hints.observe(viewLifecycleOwner) { hints ->
            form.installmentsDropdown.setAdapter(ArrayAdapter(requireContext(), R.layout.item_autocomplete_textview_donnation, hints))
        }
    }

    /** A card payment needs a chosen card; the charge itself goes through the view model. */
    private fun pay() {
        val model = observedModel ?: return
        // The adapter's selection, or null when no card is picked, is copied into the model first
        // so the completeness check sees it.
        model.updateSelectedCardId(cardsAdapter.getSelectedCard()?.id)
        if (!paymentViewModel.isModelComplete(model)) {
            cardsAdapter.showError()
            return
        }
        paymentViewModel.updatePaymentForMoney(paymentViewModel.buildMoney())
    }

    private fun showPaymentState(state: UiState<PaymentResult>?) {
        // Only one payment dialog is shown at a time: the previous one is dismissed first, and an
        // Idle or null state shows none.
        paymentDialog?.dismiss()
        paymentDialog = null
        val form = fragmentDonations.paymentOptions
        // Only a selected billet method gives the billet dialogs; any other method, or none, uses
        // the card ones.
        val type = if (observedModel?.selectedPaymentMethod?.value == PaymentMethod.BILLET) PaymentTypeUI.BILLET else PaymentTypeUI.CREDIT_CARD
        paymentDialog = when (state) {
            is UiState.Loading -> form.createProcessingDialog(type)
            is UiState.Error -> form.createPaymentFailedDialog(
                paymentTypeUI = type,
                onCloseBtnListener = { paymentViewModel.reset() },
                onTryAgainPressed = { paymentViewModel.retryPayment() },
                errorMsg = state.message.ifEmpty { null },
            )
            is UiState.Success -> form.createDonationSuccessDialog(
                donationSuccessUI = state.data,
                today = DateFormatter.formatDate(Date()),
                onDismissListener = { paymentViewModel.reset() },
            )
            else -> null
        }
        paymentDialog?.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for this request code counts. The card is read back as a
        // Serializable CreditCard and ignored when it is missing or of another type.
        if (requestCode == ADD_CREDIT_CARD && resultCode == Activity.RESULT_OK) {
            (data?.getSerializableExtra(AddCreditCardActivity.PARAM_CREDIT_CARD_RESPONSE) as? CreditCard)?.let {
                paymentViewModel.addCreditCard(it)
            }
        }
    }

    companion object {
        /**
         * Request code for AddCreditCardActivity, matched in onActivityResult.
         */
        private const val ADD_CREDIT_CARD = 2131

        fun newInstance(): DonationsFragment = DonationsFragment()
    }
}
