/*
 * Runs a two-step donation bottom sheet: the view flipper's child 0 collects the amount and child
 * 1 collects the payment options. The amount is checked here and then stored in the
 * activity-scoped DonationViewModel. On the payment step the user picks card or billet,
 * recurrence, day and installments; the card or CPF is checked before pay is called. paymentState
 * is observed to show processing, failure or success dialogs, with one dialog at a time kept in
 * paymentDialog. onCreateView builds the payment option from the arguments before the listeners
 * and observers that read it, and only then starts loading the user and the donation info.
 */
package br.com.velrerix.presentation.donation.options.info

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import br.com.velrerix.databinding.FragmentDonationInfoBinding
import br.com.velrerix.R
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.donation.DonationType
import br.com.velrerix.models.CreditCard
import br.com.velrerix.presentation.creditcard.AddCreditCardActivity
import br.com.velrerix.presentation.creditcard.CreditCardViewModel
import br.com.velrerix.presentation.donation.DonationCreditCardsAdapter
import br.com.velrerix.presentation.donation.DonationPaymentOptionUI
import br.com.velrerix.presentation.donation.PaymentTypeUI
import br.com.velrerix.presentation.donation.options.DonationViewModel
import br.com.velrerix.presentation.donation.options.RecurrencePeriod
import br.com.velrerix.presentation.donation.options.setCPFViewState
import br.com.velrerix.presentation.donation.options.setCreditCardViewState
import br.com.velrerix.presentation.donation.options.setPaymentMethodButtonSelectionState
import br.com.velrerix.presentation.donation.options.setPaymentMethodViewState
import br.com.velrerix.presentation.donation.options.setRecurrenceDayViewState
import br.com.velrerix.presentation.donation.options.setRecurrenceViewState
import br.com.velrerix.presentation.donation.options.createDonationSuccessDialog
import br.com.velrerix.presentation.donation.options.createPaymentFailedDialog
import br.com.velrerix.presentation.donation.options.createProcessingDialog
import br.com.velrerix.presentation.donation.options.setupCreditCardAdapter
import br.com.velrerix.presentation.donation.options.setupPaymentType
import br.com.velrerix.presentation.donation.options.showCpfInvalidError
import br.com.velrerix.presentation.donation.options.showCpfRequiredError
import state.UiState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import model.PaymentOptionsUI
import helpers.AlertDialogHelper
import ld.hideSoftKeyboard
import ld.toRealCurrency
import org.apache.commons.lang.StringUtils
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Date
import util.DateFormatter
import v5.CPFCNPJUtils

class DonationInfoFragment : BottomSheetDialogFragment() {
    private lateinit var binding: FragmentDonationInfoBinding

    /**
     * Both view models come from Koin's sharedViewModel, so they are scoped to the host activity
     * and keep their state across this sheet and its sibling screens.
     */
    private val donationViewModel by sharedViewModel<DonationViewModel>()
    private val creditCardViewModel by sharedViewModel<CreditCardViewModel>()

    /**
     * Holds the one payment dialog on screen; each new payment state dismisses the previous one
     * before replacing it.
     */
    private var paymentDialog: Dialog? = null
    private lateinit var donationPaymentType: DonationPaymentOptionUI
    /**
     * Assigned only in setupPaymentOptions, which runs only when the donation info enables credit
     * card. It must be set before any path reads the selected card.
     */
    private lateinit var creditCardAdapter: DonationCreditCardsAdapter

    companion object {
        /**
         * Request code matched in onActivityResult to recognise the add-card result.
         */
        private const val ADD_CREDIT_CARD = 2131
        private const val NO_PERSON_TO_CHECK = 1111
        private const val PARAM_CREDIT_CARD_ADDED = "PARAM_CREDIT_CARD_ADDED"
        private const val PARAM_CREDIT_CARD_RESPONSE = "PARAM_CREDIT_CARD_RESPONSE"
        private const val DONATION_TYPE_ARGUMENT = "DONATION_TYPE_ARGUMENT"
    }

    /**
     * Serves every payment type, not just billet. A user with a loaded id is required; otherwise
     * the NO_PERSON_TO_CHECK alert is shown and nothing is paid. Billet pays with a null card,
     * while every other type passes the adapter's selected card.
     */
    fun validateBillet() {
        donationViewModel.user().value?.id ?: run {
            AlertDialogHelper.createDialog(requireActivity(), NO_PERSON_TO_CHECK)
                .show()
            return
        }
        // The !! requires paymentType to have been set, which observeDonationState does once
        // donation info arrives.
        when (donationViewModel.paymentType().value!!) {
            PaymentTypeUI.BILLET -> donationViewModel.pay(getCpf(), null)
            else -> donationViewModel.pay(getCpf(), creditCardAdapter.getSelectedCard())
        }
    }

    fun showValueStep() {
        binding.viewFlipper.displayedChild = 0
    }

    /**
     * Confirm and try-again both land here. Card payment needs only a selected card and skips the
     * CPF checks. Billet and any other type need a CPF, and emptiness is checked first so an empty
     * field shows the required error rather than the invalid one.
     */
    fun onPaymentTypeClick() {
        when (donationViewModel.paymentType().value!!) {
            PaymentTypeUI.CREDIT_CARD -> {
                creditCardAdapter.getSelectedCard() ?: run {
                    creditCardAdapter.showError()
                    return
                }
                validateBillet()
            }
            PaymentTypeUI.BILLET -> {
                if (isCpfEmpty()) {
                    binding.paymentOptionsFragment.showCpfRequiredError()
                    return
                }
                if (isCpfInvalid()) {
                    binding.paymentOptionsFragment.showCpfInvalidError()
                    return
                }
                validateBillet()
            }
            else -> {
                if (isCpfEmpty()) {
                    binding.paymentOptionsFragment.showCpfRequiredError()
                    return
                }
                if (isCpfInvalid()) {
                    binding.paymentOptionsFragment.showCpfInvalidError()
                    return
                }
                validateBillet()
            }
        }
    }

    /**
     * The result comes back through onActivityResult under ADD_CREDIT_CARD.
     */
    fun openAddCreditCard() {
        startActivityForResult(AddCreditCardActivity.createIntent(requireActivity()), ADD_CREDIT_CARD)
    }

    private fun bindClickListeners() {
        binding.paymentOptionsFragment.backButton.setOnClickListener { showValueStep() }

        // Checks run in order: empty, below 10, above 1,000,000. Only an amount that passes all
        // three hides the keyboard, flips to the payment step and is stored in the view model.
        binding.infoValueFragment.nextButton.setOnClickListener {
            when {
                isValueEmpty() -> {
                    binding.infoValueFragment.showEmptyValueError()
                }
                getDonationValue() < 10.0 -> {
                    binding.infoValueFragment.showMinValueError()
                }
                getDonationValue() > 1_000_000.0 -> {
                    // The cap message is built with the currency named in the loaded donation
                    // info.
                    val money = Money(1_000_000.0, Money.currencyFromName(donationViewModel.donationInfo().value?.currency?.name))
                    binding.infoValueFragment.showMaxValueError(money.toString())
                }
                else -> {
                    requireActivity().hideSoftKeyboard(it)
                    binding.viewFlipper.displayedChild = 1
                    donationViewModel.setDonationValue(getDonationValue())
                }
            }
        }

        // Choosing monthly forces credit card as the payment type along with the MONTHLY period.
        // Any other option sets UNIQUE and leaves the payment type as it was.
        binding.paymentOptionsFragment.recurrenceRadioGroup.setOnCheckedChangeListener { _, optionId ->
            if (optionId == R.id.monthlyRadioButton) {
                donationViewModel.setPaymentType(PaymentTypeUI.CREDIT_CARD)
                donationViewModel.setRecurrencePeriod(RecurrencePeriod.MONTHLY)
            } else {
                donationViewModel.setRecurrencePeriod(RecurrencePeriod.UNIQUE)
            }
        }

        binding.paymentOptionsFragment.confirmButton.setOnClickListener { onPaymentTypeClick() }
        binding.paymentOptionsFragment.creditCardBtn.setOnClickListener { donationViewModel.setPaymentType(PaymentTypeUI.CREDIT_CARD) }
        binding.paymentOptionsFragment.billetBtn.setOnClickListener { donationViewModel.setPaymentType(PaymentTypeUI.BILLET) }

        binding.paymentOptionsFragment.recurrenceDayRadioGroup.setOnCheckedChangeListener { _, optionId ->
            when (optionId) {
                // The four radio buttons map to recurrence days 5, 10, 20 and 25.
                R.id.recurrenceFirstDayRadioButton -> donationViewModel.setRecurrenceDay(5)
                R.id.recurrenceSecondDayRadioButton -> donationViewModel.setRecurrenceDay(10)
                R.id.recurrenceThirdDayRadioButton -> donationViewModel.setRecurrenceDay(20)
                R.id.recurrenceFourthDayRadioButton -> donationViewModel.setRecurrenceDay(25)
            }
        }

        // Dropdown positions are zero-based, so position 0 means 1 installment.
        binding.paymentOptionsFragment.installmentsDropdown.setOnItemClickListener { _, _, position, _ -> donationViewModel.setInstallments(position + 1) }
    }

    private fun observePaymentResult() {
        // Bound to the view lifecycle, so the observer is dropped with the view and re-added when
        // the view is recreated.
        donationViewModel.paymentState().observe(viewLifecycleOwner) { state ->
            when (state) {
                is UiState.Loading -> {
                    paymentDialog?.dismiss()
                    paymentDialog = binding.paymentOptionsFragment.createProcessingDialog(donationViewModel.paymentType().value!!)
                    paymentDialog?.show()
                }
                is UiState.Error -> {
                    paymentDialog?.dismiss()
                    // Closing resets the payment state. Trying again reruns the full validation
                    // through onPaymentTypeClick. An empty error message is passed on as null.
                    paymentDialog = binding.paymentOptionsFragment.createPaymentFailedDialog(
                        donationViewModel.paymentType().value!!,
                        onCloseBtnListener = { donationViewModel.resetPaymentState() },
                        onTryAgainPressed = { onPaymentTypeClick() },
                        errorMsg = state.message.ifEmpty { null },
                    )
                    paymentDialog?.show()
                }
                is UiState.Success -> {
                    // dialog is this bottom sheet itself, so a successful payment closes the sheet
                    // before the success dialog is shown.
                    dialog?.dismiss()
                    paymentDialog?.dismiss()
                    // The success dialog is stamped with today's date formatted by DateFormatter.
                    // Dismissing it resets the payment state.
                    paymentDialog = binding.paymentOptionsFragment.createDonationSuccessDialog(
                        donationSuccessUI = state.data,
                        today = DateFormatter.formatDate(Date()),
                        onDismissListener = { donationViewModel.resetPaymentState() }
                    )
                    paymentDialog?.show()
                }
                else -> {
                }
            }
        }
    }

    private fun bindPaymentOptions() {
        // Each helper ties one part of the payment layout to view-model data under the view
        // lifecycle.
        binding.paymentOptionsFragment.setRecurrenceViewState(donationViewModel, viewLifecycleOwner)
        binding.paymentOptionsFragment.setRecurrenceDayViewState(donationViewModel, viewLifecycleOwner)
        binding.paymentOptionsFragment.setPaymentMethodViewState(donationViewModel, viewLifecycleOwner)
        binding.paymentOptionsFragment.setPaymentMethodButtonSelectionState(donationViewModel, viewLifecycleOwner)
        binding.paymentOptionsFragment.setCreditCardViewState(donationViewModel, viewLifecycleOwner)
        binding.paymentOptionsFragment.setCPFViewState(donationViewModel, viewLifecycleOwner)
    }

    private fun setupPaymentOptions() {
        // Reads donationPaymentType, so createDonationPaymentType must already have run in
        // onCreateView.
        binding.paymentOptionsFragment.setupPaymentType(donationPaymentType)

        // The adapter's add-card action launches AddCreditCardActivity through openAddCreditCard.
        creditCardAdapter = binding.paymentOptionsFragment.setupCreditCardAdapter(
            donationViewModel = donationViewModel,
            creditCardViewModel = creditCardViewModel,
            activity = requireActivity(),
            lifecycleOwner = viewLifecycleOwner,
            addCreditCard = { openAddCreditCard() }
        )
    }

    private fun isValueEmpty(): Boolean = binding.infoValueFragment.valueEditText.text.toString().isEmpty()

    /**
     * The flag is read from the extras before the request code is checked, and it is null when
     * data is null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val isCreditCardAdded = data?.getBooleanExtra(PARAM_CREDIT_CARD_ADDED, false)

        if (requestCode == ADD_CREDIT_CARD && resultCode == Activity.RESULT_OK) {
            // A newly added card reloads the card list and returns to the payment step. Otherwise
            // the result is expected to carry a CreditCard under PARAM_CREDIT_CARD_RESPONSE, which
            // becomes the selection.
            if (isCreditCardAdded == true) {
                // wait for new credit card list
                creditCardViewModel.loadCreditCards()

                // back into financing step
                binding.viewFlipper.displayedChild = 1
            } else {
                creditCardViewModel.selectCreditCard(data?.getSerializableExtra(
                    PARAM_CREDIT_CARD_RESPONSE
                ) as CreditCard)
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets AppCompat load vector drawables from resources inside this sheet's views.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : BottomSheetDialog(
            requireContext(),
            theme
        ) {
            /**
             * On the payment step (child 1), back returns to the amount step; on any other step it
             * closes the sheet as usual.
             */
            override fun onBackPressed() {
                when (binding.viewFlipper.displayedChild) {
                    // 0 is value set step
                    1 -> showValueStep()
                    else -> super.onBackPressed()
                }
            }
        }.apply {
            setOnShowListener { dialogInterface ->
                (dialogInterface as BottomSheetDialog).findViewById<View>(
                    com.google.android.material.R.id.design_bottom_sheet
                )?.let {
                    // Each time the sheet is shown it opens fully expanded, and isHideable false
                    // keeps it from being swiped away.
                    BottomSheetBehavior.from(it).apply {
                        state = BottomSheetBehavior.STATE_EXPANDED
                        skipCollapsed = false
                        isHideable = false
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<FragmentDonationInfoBinding>(inflater, R.layout.fragment_donation_info, container, false)
        // Must precede bindClickListeners and the observers below, since setDonationPaymentOption
        // and setupPaymentOptions read this value.
        donationPaymentType = createDonationPaymentType()
        binding.viewModel = donationViewModel
        binding.lifecycleOwner = this

        bindClickListeners()

        observePaymentResult()

        bindPaymentOptions()

        observeDonationState()

        // Runs last, after every listener and observer is attached.
        donationViewModel.setDonationPaymentOption(donationPaymentType)

        return binding.root
    }

    private fun observeDonationState() {
        // The user must be loaded for validateBillet to proceed. Each donation-info emission picks
        // the default payment type, and when card is enabled it rebuilds the card adapter.
        donationViewModel.loadUser()
        donationViewModel.loadDonationInfo()
        donationViewModel.donationInfo().observe(viewLifecycleOwner) { donationResponse ->

            if (donationResponse.paymentOptions.creditCard) {
                setupPaymentOptions()
                donationViewModel.setPaymentType(PaymentTypeUI.CREDIT_CARD)
            } else {
                donationViewModel.setPaymentType(PaymentTypeUI.BILLET)
            }
        }
    }

    /**
     * Only a zero-length field counts as empty, so whitespace reaches the validity check.
     */
    private fun isCpfEmpty() = binding.paymentOptionsFragment.cpf.text.toString().isEmpty()

    /**
     * True when the CPF/CNPJ text fails validation.
     */
    private fun isCpfInvalid(): Boolean =
        !CPFCNPJUtils.isValid(getCpf())

    private fun getCpf(): String =
        binding.paymentOptionsFragment.cpf.text.toString()

    private fun createDonationPaymentType(): DonationPaymentOptionUI {
        // The arguments must hold a DonationType under DONATION_TYPE_ARGUMENT. A null currency
        // falls back to Money.defaultCurrency().
        val donationType = requireArguments().getSerializable(DONATION_TYPE_ARGUMENT) as DonationType
        val currency = donationType.currency ?: Money.defaultCurrency()

        return DonationPaymentOptionUI(
            id = donationType.id,
            title = donationType.name,
            paymentOptions = PaymentOptionsUI(
                billet = donationType.paymentOptions.billet,
                creditCard = donationType.paymentOptions.creditCard,
                pixAvailable = donationType.paymentOptions.pixAvailable,
                installments =  donationType.paymentOptions.installments,
                recurrenceEnabled = donationType.isRecurrenceEnabled,
                showPixWarning = donationType.paymentOptions.showPixWarning
            ),
            resourceUri = donationType.resourceUri,
            currency = currency,
        )
    }

    /**
     * After toRealCurrency, every "R" is removed and the rest is parsed and divided by 100, so a
     * parsed 2500 gives 25.0.
     */
    private fun getDonationValue(): Double =
        StringUtils.remove(binding.infoValueFragment.valueEditText.text.toString().toRealCurrency(), "R").toDouble() / 100
}
