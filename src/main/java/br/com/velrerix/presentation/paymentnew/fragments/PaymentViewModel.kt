/*
 * Runs a donation payment screen in steps. It picks the first step from the fragment params and
 * checks a typed amount against the currency's limits. It then rebuilds the shared PaymentModel,
 * loads the logged user's cards and installment hints, and charges the resulting selection through
 * the donation facade. The UI binds to the LiveData and ObservableField fields, and paymentModel
 * is the hub most methods read: validateAmount replaces it and resetPayment clears it. A charge
 * needs a complete model, so validateAmount (or constructor settings) must come before
 * updatePaymentForMoney, and the charge's outcome arrives in paymentStateLive.
 */
package br.com.velrerix.presentation.paymentnew.fragments

import android.app.Application
import android.content.Context
import android.view.View

import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import state.Resource
import state.UiState

import br.com.velrerix.R.string as StringRes
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.currency.Currency
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.donation.DonationType
import br.com.velrerix.domain.model.payment.PaymentOptions
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.domain.usecase.user.GetLoggedUserUseCase
import br.com.velrerix.presentation.base.extensions.getFormattedString
import br.com.velrerix.presentation.donation.DonationPaymentOptionUI
import br.com.velrerix.presentation.donation.PaymentResult
import br.com.velrerix.presentation.paymentnew.model.PaymentModel
import br.com.velrerix.presentation.paymentnew.model.PaymentStep
import br.com.velrerix.presentation.paymentnew.model.Recurrence
import br.com.velrerix.presentation.paymentnew.model.payment_boundaries_delegate.MinMax

import validation.MoneyRange
import validation.MoneyValidator

import kotlinx.coroutines.launch

import livedata.notifyObserver
import userdata.UserData
import mapper.DonationPaymentOptionsMapper
import br.com.velrerix.models.CreditCard
import payment.DonationPaymentSettings
import payment.PaymentSelection
import facade.CreditCardFacade
import facade.DonationFacade

class PaymentViewModel(
    settings: DonationPaymentSettings?,
    val paymentFragmentParams: PaymentFragmentParams,
    private val creditCardFacade: CreditCardFacade,
    private val getUserUseCase: GetLoggedUserUseCase,
    private val donationFacade: DonationFacade,
    private val donationPaymentOptionsMapper: DonationPaymentOptionsMapper,
    application: Application,
) : AndroidViewModel(application) {

    /**
     * Starts with a model built from the given settings, or empty when settings is null; while
     * empty, hints, card loading and method selection do nothing until validateAmount stores a
     * model.
     */
    private val paymentModel = if (settings != null) {
        val paymentModel = PaymentModel(settings, false)
        MutableLiveData(paymentModel)
    } else {
        MutableLiveData()
    }

    val paymentModelLive: LiveData<PaymentModel?> = paymentModel

    /**
     * Set only by updateAmount; getBilletEnabledLiveData applies the 10.0 billet floor only when
     * this is true, so preset amounts never block billet.
     */
    private var isManualAmount = false

    val amountText = ObservableField<String>()

    val recurrenceVisibility = ObservableField(View.VISIBLE)

    val billetEnabled = MutableLiveData<Boolean>()

    private val loading: MutableLiveData<Boolean> = MutableLiveData()
    val loadingLive: LiveData<Boolean> = loading

    private val _cardsState: MutableLiveData<Resource<Boolean>> = MutableLiveData()
    val cardsStateLive: LiveData<Resource<Boolean>> = _cardsState

    val selectedPayment: MutableLiveData<PaymentSelection?> = MutableLiveData(null)

    val cardSavedEvent: MutableLiveData<Resource<Boolean>> = MutableLiveData()

    val step = MutableLiveData(PaymentStep.DEFINE_VALUE)

    private val _hintMessage: MutableLiveData<Int?> = MutableLiveData()
    val hintMessageLive: LiveData<Int?> = _hintMessage

    val hintArgs = MutableLiveData<Array<String>>(arrayOf())

    val selectedOption = ObservableField<PaymentResult>()
    val paymentEnabled: MutableLiveData<Boolean> = MutableLiveData(false)

    private val _optionsState = MutableLiveData<UiState<List<DonationPaymentOptionUI>>>()
    val optionsState: LiveData<UiState<List<DonationPaymentOptionUI>>>
        get() = _optionsState

    var paymentProcessing: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Determines if the card form should be visible or not.
     */
    private val _cardFormVisible = MutableLiveData(false)
    val cardFormVisibleLive: LiveData<Boolean> = _cardFormVisible

    private val _amountLabel = MutableLiveData<String?>()
    val amountLabelLive: LiveData<String?> = _amountLabel

    var user: UserData? = null
        private set

    /**
     * Runs before every property declared below it is initialised, so the calls here must not
     * touch those fields; initPaymentFlow runs only when the params have neither a fixed value nor
     * options to load.
     */
    init {
        if (resolveStep() == PaymentStep.CHOOSE_PAYMENT_FORM) {
            initPaymentFlow()
        }
        // postValue delivers on a later main-thread pass, so observers see the starting step after
        // construction finishes.
        step.postValue(resolveStep())
        if (paymentFragmentParams.shouldLoadOptions()) {
            loadDonationOptions()
        }
        paymentModel.notifyObserver()
    }

    val selectedOptionLabel = MutableLiveData<String?>(null)

    var amountValue = MutableLiveData<Double?>()

    /**
     * Each call returns a new mapped LiveData; a manual amount of 9.99 maps to false and 10.0 to
     * true, while any non-manual amount maps to true.
     */
    fun getBilletEnabledLiveData(): LiveData<Boolean> {
        return amountValue.map {
            if (isManualAmount) {
                it!! >= 10.0
            } else {
                true
            }
        }
    }

    /**
     * Recomputed on each model emission, so the button text follows whichever model validateAmount
     * or resetPayment leaves in place.
     */
    fun getConfirmButtonTextRes() = paymentModel.map {
        paymentFragmentParams.buttonTextFor(it).textRes
    }

    /**
     * Uses the message variant without an address when no user is loaded yet or the user has no
     * email.
     */
    fun getPaymentMessage(context: Context): String {
        val message = if (user?.email == null) {
            context.getString(
                StringRes.donation_payment_billet_confirmation_time_msg_no_email
            )
        } else {
            context.getString(
                StringRes.donation_payment_billet_confirmation_time_msg,
                user!!.email
            )
        }
        return message
    }

    /**
     * Passes removeCreditCard and selectCreditCard as callbacks so card items can call back into
     * this view model; nothing is updated when the model is null.
     */
    private suspend fun loadUserCreditCards(user: UserData) {
        val cards = creditCardFacade.getCards(user.id)
        paymentModelLive.value?.updateCards(
            cards = cards,
            removeCreditCard = ::removeCreditCard,
            selectCreditCard = ::selectCreditCard,
            false
        )
    }

    /**
     * Fills the holder name on both the card and billet forms before loading cards; a null logged
     * user leaves the forms and cards untouched.
     */
    private fun loadUserInfo() {
        viewModelScope.launch {
            user = getUserUseCase.getLoggedUser()
            user?.let {
                paymentModel.value?.creditCardForm?.holderName?.set(it.fullName)
                paymentModel.value?.billetForm?.holderName?.set(it.fullName)
                loadUserCreditCards(it)
            }
        }
    }

    fun initPaymentFlow() {
        loadUserInfo()
        updatePaymentHints()
    }

    fun selectedDonationType(): DonationType? =
        paymentFragmentParams.donationTypeLive.value

    /**
     * Needs user to be loaded or the !! throws; a null card id is sent as 0, and the list the
     * facade returns replaces the model's cards.
     */
    private fun removeCreditCard(cardId: Int?) {
        val userId = user!!.id
        viewModelScope.launch {
            paymentModelLive.value?.updateCards(
                cards = creditCardFacade.removeCard(userId, cardId ?: 0),
                removeCreditCard = ::removeCreditCard,
                selectCreditCard = ::selectCreditCard,
                false
            )
        }
    }

    fun isAboveBilletMinimum(amount: Double): Boolean {
        return amount >= 10.0
    }

    fun goToDefineValue() {
        step.postValue(PaymentStep.DEFINE_VALUE)
    }

    fun goToLoadOptions() {
        step.postValue(PaymentStep.LOAD_OPTIONS)
    }

    fun showCardForm() {
        _cardFormVisible.postValue(true)
    }

    /**
     * Checks are ordered, so params with both a fixed value and options to load start at
     * DEFINE_VALUE.
     */
    fun resolveStep(): PaymentStep {
        return when {
            paymentFragmentParams.hasFixedValue() -> PaymentStep.DEFINE_VALUE
            paymentFragmentParams.shouldLoadOptions() -> PaymentStep.LOAD_OPTIONS
            else -> PaymentStep.CHOOSE_PAYMENT_FORM
        }
    }

    /**
     * With installments = 3 and a UNIQUE recurrence the hints are cash, 2x and 3x; with MONTHLY,
     * or installments of 1, only the cash hint is posted. Returns silently when no model exists.
     */
    fun updatePaymentHints(recurrence: Recurrence? = null) {
        val model = paymentModel.value ?: return
        val hints = mutableListOf(getFormattedString(StringRes.payment_hint_in_cash))

        val installments = model.settings().installments()
        if (installments > 1 && recurrence != Recurrence.MONTHLY) {
            for (installment in 2..installments) {
                hints.add(
                    getFormattedString(
                        StringRes.payment_hint_installment_times,
                        installment
                    )
                )
            }
        }
        model.recurrenceForm().hints.postValue(hints)
    }

    /**
     * Setting false synchronously and then posting true makes observers see a change to true even
     * if the flag was already true.
     */
    fun retryPayment() {
        resetPayment()
        paymentEnabled.value = false
        paymentEnabled.postValue(true)
    }

    fun showLoading() {
        loading.postValue(true)
    }

    fun hideLoading() {
        loading.postValue(false)
    }

    fun finishLoading() {
        loading.postValue(false)
    }

    /**
     * Posts a null model, so a new one must be built through validateAmount before the next
     * payment; the step returns to whatever resolveStep picks.
     */
    fun resetPayment() {
        paymentProcessing.postValue(false)
        _paymentState.postValue(UiState.Idle())
        step.postValue(resolveStep())
        _hintMessage.postValue(null)
        selectedPayment.postValue(null)
        amountText.set("")
        paymentModel.postValue(null)
    }

    private fun selectCreditCard(id: Int?) {
        paymentModelLive.value?.updateSelectedCardId(id)
    }

    fun selectPaymentMethod(method: PaymentMethod) {
        paymentModelLive.value?.updatePaymentMethod(method)
        paymentModel.notifyObserver()
    }

    /**
     * Builds a DonationType with id 0 from the chosen option, copying its payment flags.
     * setDonationType then updates the params and the amount label before the flow moves to amount
     * entry.
     */
    fun selectDonationOption(donationPaymentOption: DonationPaymentOptionUI) {
        val paymentOptions = donationPaymentOption.paymentOptions
        val donationType = DonationType(
            0L,
            donationPaymentOption.title,
            null,
            false,
            paymentOptions.recurrenceEnabled,
            PaymentOptions(
                paymentOptions.billet,
                paymentOptions.creditCard,
                paymentOptions.pixAvailable,
                paymentOptions.installments,
                paymentOptions.showPixWarning
            ),
            donationPaymentOption.resourceUri,
            donationPaymentOption.currency
        )
        setDonationType(donationType)
        step.postValue(PaymentStep.DEFINE_VALUE)
    }

    fun resetPaymentAmount() {
        updatePaymentForMoney(null)
    }

    /**
     * A null amount deselects the method by choosing UNKNOWN.
     */
    fun updateAmount(value: Double?, isManual: Boolean) {
        amountValue.value = value
        isManualAmount = isManual
        if (value == null) {
            selectPaymentMethod(PaymentMethod.UNKNOWN)
            return
        }

        // Below 10.0, a selected billet is replaced by the first other enabled method, if
        // one exists. With no method map at all, the selection falls back to UNKNOWN.
        if (!isAboveBilletMinimum(value)) {
            // Example: amount 5.0 with billet selected and methods {BILLET=true, CREDIT_CARD=true}
            // switches to CREDIT_CARD; if no other method is enabled, the return below keeps
            // billet selected rather than reaching the UNKNOWN fallback.
            val selected = paymentModelLive.value?.selectedPaymentMethod?.value
            if (selected == PaymentMethod.BILLET) {
                val entries = paymentModelLive.value?.paymentMethodsLive?.value?.entries
                if (entries != null) {
                    // Switch to the first other enabled method, if any
                    val firstAvailable =
                        paymentModelLive.value?.paymentMethodsLive?.value!!.entries
                            .firstOrNull { it.value && it.key != PaymentMethod.BILLET }
                            ?.key

                    if (firstAvailable != null) {
                        selectPaymentMethod(firstAvailable)
                    }
                    return
                }
                selectPaymentMethod(PaymentMethod.UNKNOWN)
            }
        }
    }

    /**
     * The currency comes from the donation type's currency name, and a missing amount becomes 0.0.
     */
    fun buildMoney(): Money {
        val donationType = selectedDonationType()
        val currency = Money.MoneyFactory.currencyFromName(donationType?.currency?.name)
        return Money(amountValue.value ?: 0.0, currency)
    }

    fun reset() {
        resetPayment()
    }

    /**
     * Flow: empty text shows the enter-value hint; otherwise the text is parsed in the donation
     * type's currency (BRL by default) and stored as a manual amount. The model is rebuilt, and
     * the amount is then checked against the currency limits.
     */
    fun validateAmount() {
        if (amountText.get().isNullOrEmpty()) {
            _hintMessage.postValue(StringRes.payment_hint_enter_value)
            return
        }

        val amount = amountText.get().orEmpty()

        val donationType = selectedDonationType()
        val currency = donationType?.currency ?: Currency.BRL

        val money = Money.MoneyFactory.parse(amount, currency)

        updateAmount(money.amount.toDouble(), isManual = true)

        paymentFragmentParams.donationTypeLive.value?.let { dt ->

            val config = DonationPaymentSettings(
                dt.id.toInt(),
                dt.resourceUri,
                dt.paymentOptions.billet,
                dt.paymentOptions.billet,
                3,
                dt.paymentOptions.creditCard,
                dt.paymentOptions.pixAvailable,
                dt.paymentOptions.installments,
                false,
                money,
                dt.isRecurrenceEnabled,
                dt.paymentOptions.showPixWarning,
            )

            // setValue (not postValue) makes the new model readable on the very next line, so this
            // must run on the main thread.
            paymentModel.value = PaymentModel(settings = config, isManualAmount = true)
        }

        // With no model or an empty method map the method returns without posting any hint or step
        // change.
        val methods = paymentModelLive.value?.paymentMethods ?: return
        if (isMapEmpty(methods)) return

        // Uses the amount stored at the updateAmount call above, so the value checked equals the
        // parsed text.
        val amountMoney = buildMoney()

        val boundary = validateMoney(amountMoney)
        if (boundary == null) {
            _hintMessage.postValue(null)
            initPaymentFlow()
            step.postValue(PaymentStep.CHOOSE_PAYMENT_FORM)

        } else {
            // The boundary says which side was crossed; its limit is passed as the single hint
            // argument so the message can show it.
            val hintMessage = when (boundary.minMax) {
                MinMax.MIN -> StringRes.payment_hint_value_under_minimum
                MinMax.MAX -> StringRes.payment_hint_value_over_maximum
            }

            hintArgs.postValue(arrayOf(boundary.limit.toString()))
            _hintMessage.postValue(hintMessage)
        }
    }

    fun isModelComplete(paymentModel: PaymentModel?): Boolean {
        if (paymentModel == null) return false
        return paymentModel.isComplete()
    }

    /**
     * Returns early when the model is incomplete and money is null or positive; an incomplete
     * model with a zero amount still continues. Money that is empty yields no selection and no
     * charge.
     */
    fun updatePaymentForMoney(money: Money?) {
        val model = paymentModelLive.value
        if (!isModelComplete(model) && money == null || (!isModelComplete(model) && (money?.amount?.toDouble()
                ?: 0.0) > 0.0)
        ) return
        val payment = if (money == null || !money.isEmpty) {
            model?.createSelection(money)
        } else {
            null
        }
        // setValue requires the main thread; pay clears this flag once the facade answers.
        paymentProcessing.value = true
        selectedPayment.postValue(payment)
        payment?.let { pay(it) }
    }

    /**
     * Declared after init, which is safe only because nothing reached from init writes to it.
     */
    private val _paymentState = MutableLiveData<UiState<PaymentResult>>()
    val paymentStateLive: LiveData<UiState<PaymentResult>> = _paymentState

    /** Charges the selection; a declined charge ends in an Error with the billing's message. */
    private fun pay(selection: PaymentSelection) {
        _paymentState.value = UiState.Loading()
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so setValue is legal here after the
            // suspending charge returns.
            _paymentState.value = when (val result = donationFacade.pay(selection)) {
                is Result.Success -> UiState.Success(result.data)
                is Result.Error -> UiState.Error(result.message?.error?.message.orEmpty())
            }
            // Cleared for both outcomes, so the processing indicator stops whether the charge
            // succeeded or failed.
            paymentProcessing.value = false
        }
    }

    /**
     * The validator falls back to BRL for a null currency, but billet is enabled only when the
     * currency is explicitly BRL and the billet option is on; the amount label shows the
     * validator's minimum in the currency.
     */
    fun setDonationType(donationType: DonationType) {
        val currency = donationType.currency ?: Currency.BRL
        val moneyValidator = MoneyValidator(currency)

        billetEnabled.postValue(
            donationType.paymentOptions.billet && donationType.currency == Currency.BRL
        )
        paymentFragmentParams.setDonationType(donationType)

        if (donationType.paymentOptions.isBilletTheOnlyPaymentAvailable) {
            _amountLabel.postValue(Money(moneyValidator.minimumAmount(), currency).toString())

        } else {
            _amountLabel.postValue(Money(moneyValidator.minimumAmount(), currency).toString())
        }
    }

    fun isMapEmpty(value: HashMap<PaymentMethod, Boolean>): Boolean = value.isEmpty()

    /**
     * Returns null when the amount is within range, otherwise a MoneyRange whose minMax and limit
     * validateAmount turns into a hint.
     */
    fun validateMoney(money: Money): MoneyRange? {
        val validator = MoneyValidator(money.currency)
        return validator.validate(money)
    }

    /**
     * Needs user to be loaded or the !! throws; the card list is replaced with the facade's answer
     * before success is posted, so observers of cardsStateLive see updated cards.
     */
    fun addCreditCard(
        creditCard: CreditCard
    ) {
        val userId = user!!.id
        _cardsState.postValue(Resource.loading())
        viewModelScope.launch {
            paymentModelLive.value?.updateCards(
                cards = creditCardFacade.addCard(userId, creditCard),
                removeCreditCard = ::removeCreditCard,
                selectCreditCard = ::selectCreditCard,
                false
            )

            _cardsState.postValue(
                Resource.success(true)
            )

        }
    }

    /**
     * Posts Loading first, then Success with the mapped options or Error with the facade's
     * message, which is empty when none is given.
     */
    fun loadDonationOptions() {
        viewModelScope.launch {
            _optionsState.postValue(UiState.Loading())
            when (val result = donationFacade.getDonationOptions()) {
                is Result.Success -> {
                    val options = donationPaymentOptionsMapper.map(result.data)
                    _optionsState.postValue(UiState.Success(options))
                }

                is Result.Error -> {
                    _optionsState.postValue(UiState.Error(result.message?.error?.message ?: ""))
                }
            }
        }
    }

    /**
     * Sets both the current and the initial recurrence, then refreshes hints (MONTHLY drops
     * installment hints) and recurrence visibility.
     */
    fun setRecurrence(recurrence: Recurrence) {
        paymentModelLive.value?.recurrenceForm()?.updateRecurrence(recurrence)
        paymentModelLive.value?.recurrenceForm()?.setInitialRecurrence(recurrence)
        updatePaymentHints(recurrence)
        updateRecurrenceVisibility(recurrence)
    }

    /**
     * MONTHLY hides the recurrence view and UNIQUE shows it; any other value leaves visibility as
     * it was.
     */
    fun updateRecurrenceVisibility(recurrence: Recurrence) {
        when (recurrence) {
            Recurrence.UNIQUE -> recurrenceVisibility.set(View.VISIBLE)
            Recurrence.MONTHLY -> recurrenceVisibility.set(View.GONE)
            else -> {}
        }
    }

    /**
     * Clearing the label before posting makes observers fire even when the same option is chosen
     * again; nothing happens when no option is selected.
     */
    fun updateSelectedOption() {
        val selected = selectedOption.get()
        if (selected != null) {
            selectedOptionLabel.value = null
            selectedOptionLabel.postValue(selected.label())
        }

    }


}
