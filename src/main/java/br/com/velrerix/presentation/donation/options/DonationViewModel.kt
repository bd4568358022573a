/*
 * Holds the donation sheet's selections as LiveData and plain fields, and matches the chosen
 * option with the backend's donation types. pay turns all the selections into one
 * PaymentSelection. The setters only store values, and nothing is sent until pay reads them all at
 * that moment. The charge's progress goes to paymentState: first Loading, then either Success with
 * the PaymentResult or Error with the backend's message.
 */
package br.com.velrerix.presentation.donation.options

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.donation.DonationType
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.domain.usecase.user.GetLoggedUserUseCase
import br.com.velrerix.presentation.donation.DonationPaymentOptionUI
import br.com.velrerix.presentation.donation.PaymentResult
import br.com.velrerix.presentation.donation.PaymentTypeUI
import facade.DonationFacade
import kotlinx.coroutines.launch
import model.CreditCardUI
import payment.PaymentSelection
import state.UiState
import userdata.UserData

/** The donation sheet's choices (value, method, recurrence, installments) and its payment. */
class DonationViewModel(
    private val getLoggedUserUseCase: GetLoggedUserUseCase,
    private val donationFacade: DonationFacade,
) : ViewModel() {
    private val paymentType = MutableLiveData<PaymentTypeUI>()
    private val donation = MutableLiveData<DonationPaymentOptionUI>()
    /**
     * Starts as UNIQUE, so a sheet that never sets a period pays once.
     */
    private val recurrencePeriod = MutableLiveData(RecurrencePeriod.UNIQUE)
    private val user = MutableLiveData<UserData?>()
    private val donationInfo = MutableLiveData<DonationType>()
    private val paymentState = MutableLiveData<UiState<PaymentResult>>()
    private var recurrenceDay: Int? = null
    /**
     * One installment by default; setInstallments stores whatever count it is given.
     */
    private var installments = 1
    private var donationValue = 0.0
    /**
     * Filled by loadDonationInfo and empty until then, so publishDonationInfo finds nothing before
     * that load completes.
     */
    private var donationTypes = emptyList<DonationType>()

    fun getSelectedPaymentType(): LiveData<PaymentTypeUI> = paymentType

    /**
     * Returns the same LiveData as getSelectedPaymentType.
     */
    fun paymentType(): LiveData<PaymentTypeUI> = paymentType

    fun setPaymentType(type: PaymentTypeUI) {
        paymentType.value = type
    }

    fun getDonation(): LiveData<DonationPaymentOptionUI> = donation

    fun setDonationPaymentOption(option: DonationPaymentOptionUI) {
        donation.value = option
        publishDonationInfo()
    }

    fun getRecurrencePeriod(): LiveData<RecurrencePeriod> = recurrencePeriod

    fun setRecurrencePeriod(period: RecurrencePeriod) {
        recurrencePeriod.value = period
    }

    fun setRecurrenceDay(day: Int) {
        recurrenceDay = day
    }

    /**
     * Once the day is cleared, pay sends a null recurrenceDay.
     */
    fun clearRecurrenceDay() {
        recurrenceDay = null
    }

    fun setInstallments(installments: Int) {
        this.installments = installments
    }

    fun setDonationValue(value: Double) {
        donationValue = value
    }

    fun user(): LiveData<UserData?> = user

    fun loadUser() {
        user.value = getLoggedUserUseCase.getLoggedUser()
    }

    fun donationInfo(): LiveData<DonationType> = donationInfo

    /**
     * The backend's current terms of the donation option shown (set by setDonationPaymentOption,
     * before or after the answer arrives).
     */
    fun loadDonationInfo() {
        viewModelScope.launch {
            // Any answer other than Result.Success yields an empty list, and then nothing is
            // published.
            donationTypes = (donationFacade.getDonationOptions() as? Result.Success)?.data.orEmpty()
            publishDonationInfo()
        }
    }

    private fun publishDonationInfo() {
        // If no type has a matching id, or no option is set yet, donationInfo keeps its previous
        // value.
        donationTypes.firstOrNull { it.id == donation.value?.id }?.let { donationInfo.value = it }
    }

    fun paymentState(): LiveData<UiState<PaymentResult>> = paymentState

    fun resetPaymentState() {
        paymentState.value = UiState.Idle()
    }

    /** Charges the donation: [card] for card payments, [cpf] (CPF or CNPJ) for the others. */
    fun pay(cpf: String, card: CreditCardUI?) {
        // Nothing is charged until donationInfo has been published; until then pay returns without
        // touching paymentState.
        val type = donationInfo.value ?: return
        // Relies on PaymentTypeUI and PaymentMethod sharing constant names, so BILLET maps to
        // PaymentMethod.BILLET. setPaymentType must have been called first, because the !! throws
        // on a null type.
        val method = PaymentMethod.valueOf(paymentType.value!!.name)
        // The card id is sent only for card payments, an empty cpf becomes null, and a missing
        // recurrence period falls back to UNIQUE.
        val selection = PaymentSelection(
            donationType = type.resourceUri,
            amount = donationValue,
            currency = Money.currencyFromName(type.currency?.name).name,
            paymentMethod = method,
            creditCardId = card?.id.takeIf { method == PaymentMethod.CREDIT_CARD },
            holderName = user.value?.fullName,
            cpf = cpf.ifEmpty { null },
            recurrence = (recurrencePeriod.value ?: RecurrencePeriod.UNIQUE).name,
            recurrenceDay = recurrenceDay,
            installments = installments,
        )
        paymentState.value = UiState.Loading()
        viewModelScope.launch {
            // An error without a nested message becomes an empty message.
            paymentState.value = when (val result = donationFacade.pay(selection)) {
                is Result.Success -> UiState.Success(result.data)
                is Result.Error -> UiState.Error(result.message?.error?.message.orEmpty())
            }
        }
    }
}
