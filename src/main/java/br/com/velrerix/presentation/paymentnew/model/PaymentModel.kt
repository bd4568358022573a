/*
 * Holds the state of one payment form built from donation payment settings: the methods the
 * settings allow and whether each is usable now, the selected method, the saved cards and the
 * chosen card, holder names and the recurrence. The UI writes into it through updatePaymentMethod,
 * updateCards, updateSelectedCardId and the forms. createSelection reads all of it back into a
 * PaymentSelection once isComplete holds. The card and billet forms exist only when the settings
 * enable those methods, so otherwise their holder name goes out as null.
 */
package br.com.velrerix.presentation.paymentnew.model

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.velrerix.domain.model.currency.Currency
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import model.CreditCardUI
import payment.DonationPaymentSettings
import payment.PaymentSelection

enum class PaymentStep { DEFINE_VALUE, LOAD_OPTIONS, CHOOSE_PAYMENT_FORM }

enum class Recurrence { UNIQUE, MONTHLY }

/** The payment form of one amount: methods, saved cards, holder, recurrence and installments. */
class PaymentModel(private val settings: DonationPaymentSettings, isManualAmount: Boolean) {

    class HolderForm {
        val holderName = ObservableField<String>()
    }

    class RecurrenceForm {
        val hints = MutableLiveData<List<String>>()
        val recurrence = MutableLiveData(Recurrence.UNIQUE)
        var installments = 1

        fun updateRecurrence(recurrence: Recurrence) {
            this.recurrence.value = recurrence
        }

        fun setInitialRecurrence(recurrence: Recurrence) = updateRecurrence(recurrence)
    }

    /**
     * Null when the settings turn credit card off, and then createSelection sends a null holder
     * name.
     */
    val creditCardForm = if (settings.creditCard) HolderForm() else null
    val billetForm = if (settings.billet) HolderForm() else null
    private val recurrenceForm = RecurrenceForm()

    /**
     * The methods the donation type takes, each with whether it can be used now: billet only in BRL,
     * and from 10.0 when the amount was typed.
     */
    val paymentMethods: HashMap<PaymentMethod, Boolean> = linkedMapOf<PaymentMethod, Boolean>().apply {
        // The map is linked, so it keeps insertion order: card, then PIX, then billet. The default
        // selection below walks the entries in that order.
        if (settings.creditCard) put(PaymentMethod.CREDIT_CARD, true)
        if (settings.pix) put(PaymentMethod.PIX, true)
        if (settings.billet) {
            // Example: BRL 5.0 typed by hand is listed but unusable. BRL 5.0 not typed by hand, or
            // BRL 10.0 typed, is usable. A billet in any other currency is never usable.
            put(PaymentMethod.BILLET, settings.amount.currency == Currency.BRL && (!isManualAmount || settings.amount.amount >= 10.0))
        }
    }
    val paymentMethodsLive: LiveData<Map<PaymentMethod, Boolean>> = MutableLiveData(paymentMethods)

    /**
     * Starts on the first usable method, or on UNKNOWN when none is usable. isComplete then
     * rejects UNKNOWN, because it has no entry in the map.
     */
    private val selectedMethod = MutableLiveData(paymentMethods.entries.firstOrNull { it.value }?.key ?: PaymentMethod.UNKNOWN)
    val selectedPaymentMethod: LiveData<PaymentMethod> = selectedMethod

    val cards = MutableLiveData<List<CreditCardUI>>(emptyList())
    /**
     * Set by updateCards. Until then it does nothing.
     */
    var removeCreditCard: (Int?) -> Unit = {}
        private set
    private var selectedCardId: Int? = null

    fun settings() = settings

    fun recurrenceForm() = recurrenceForm

    fun updatePaymentMethod(method: PaymentMethod) {
        selectedMethod.value = method
    }

    /** The first card is selected until another one is, as the card list shows it. */
    fun updateCards(cards: List<CreditCardUI>, removeCreditCard: (Int?) -> Unit, selectCreditCard: (Int?) -> Unit, isLoading: Boolean) {
        this.removeCreditCard = removeCreditCard
        // While loading, only the remove callback is taken; the card list and the selection stay
        // as they were.
        if (!isLoading) {
            this.cards.value = cards
            // Keeps the previous card if it is still in the list, otherwise takes the first card,
            // otherwise null. Example: with cards 3 and 7 and selectedCardId 9, card 3 is passed
            // to selectCreditCard. The id itself only changes through updateSelectedCardId.
            selectCreditCard(cards.firstOrNull { it.id == selectedCardId }?.id ?: cards.firstOrNull()?.id)
        }
    }

    fun updateSelectedCardId(id: Int?) {
        selectedCardId = id
    }

    /** A usable method is chosen, and a card when paying by card. */
    fun isComplete(): Boolean {
        val method = selectedMethod.value ?: return false
        // Example: a usable PIX passes without a card. CREDIT_CARD passes only after
        // updateSelectedCardId has set a non-null id.
        return paymentMethods[method] == true && (method != PaymentMethod.CREDIT_CARD || selectedCardId != null)
    }

    fun createSelection(money: Money?): PaymentSelection? {
        if (!isComplete()) return null
        // A null money falls back to the amount in the settings.
        val amount = money ?: settings.amount
        // This is non-null here, because isComplete returned false for a null method.
        val method = selectedMethod.value!!
        // Any method other than card, PIX included, takes the billet form's holder name.
        val form = if (method == PaymentMethod.CREDIT_CARD) creditCardForm else billetForm
        return PaymentSelection(
            donationType = settings.resourceUri,
            amount = amount.amount,
            currency = amount.currency.name,
            paymentMethod = method,
            creditCardId = selectedCardId.takeIf { method == PaymentMethod.CREDIT_CARD },
            holderName = form?.holderName?.get(),
            cpf = null,
            recurrence = (recurrenceForm.recurrence.value ?: Recurrence.UNIQUE).name,
            recurrenceDay = null,
            installments = recurrenceForm.installments,
        )
    }
}
