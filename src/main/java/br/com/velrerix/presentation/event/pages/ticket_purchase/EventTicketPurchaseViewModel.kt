/*
 * Loads the event once at creation, turning its ticket types into selection models and keeping its
 * info-field definitions as a template. The pages then call in order: onTicketCountChanged on each
 * quantity change, confirmTickets, confirmTicketInfo, pay and finish. Each confirmation that
 * passes posts the next navigation option for the activity. The ticketInfoValid flag ties the
 * steps together: only confirmTicketInfo sets it, any count change clears it, and pay refuses to
 * run without it. The purchase result is published as a UiState for the payment page.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.R
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.event.TicketTypeLimitedPurchaseMode
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.domain.usecase.event.GetEventDetailUseCase
import br.com.velrerix.domain.usecase.event.PurchaseEventTicketsUseCase
import br.com.velrerix.presentation.event.model.EventTicketInfoDateModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldChoiceModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldFileModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldPhoneModel
import br.com.velrerix.presentation.event.model.EventTicketInfoTextFieldModel
import br.com.velrerix.presentation.event.model.EventTicketLimitValidator
import br.com.velrerix.presentation.event.model.EventTicketPurchaseModel
import br.com.velrerix.presentation.event.model.EventTicketTypeSelectionModel
import com.google.gson.JsonParser
import eventinfo.EventInfo
import evententity.EventPurchaseRequest
import evententity.EventPurchaseTicket
import evententity.EventTransactionEntity
import evententity.TicketPurchaseInfoFieldEntity
import kotlinx.coroutines.launch
import retrofit2.HttpException
import state.UiState
import validation.FieldLimitValidation

/** The three purchase pages: ticket types and quantities, the info fields of each ticket, payment. */
class EventTicketPurchaseViewModel(
    val eventId: Long,
    private val getEventDetail: GetEventDetailUseCase,
    private val purchaseTickets: PurchaseEventTicketsUseCase,
) : ViewModel() {
    /**
     * Has no value until the event loads; a failed load leaves it unset, and readers treat that as
     * an empty list.
     */
    private val mutableTicketTypes = MutableLiveData<List<EventTicketTypeSelectionModel>>()
    val ticketTypes: LiveData<List<EventTicketTypeSelectionModel>> = mutableTicketTypes
    /**
     * Definitions copied into fresh field models for every ticket by confirmTickets; empty until
     * the event loads.
     */
    private var infoFields = emptyList<TicketPurchaseInfoFieldEntity>()

    private val mutableTickets = MutableLiveData<List<EventTicketPurchaseModel>>(emptyList())
    val tickets: LiveData<List<EventTicketPurchaseModel>> = mutableTickets
    /**
     * True only after confirmTicketInfo validated a non-empty ticket list with no count change
     * since.
     */
    private var ticketInfoValid = false

    /**
     * Starts at zero in the default currency, before any count change.
     */
    private val mutableTotal = MutableLiveData(Money(0.0, Money.defaultCurrency()))
    val total: LiveData<Money> = mutableTotal

    /**
     * A string resource id to show, or null when the selection is fine.
     */
    private val mutableSelectionError = MutableLiveData<Int?>()
    val selectionError: LiveData<Int?> = mutableSelectionError

    private val mutableNavigation = MutableLiveData<EventTicketPurchaseNavigationArgs>()
    val navigation: LiveData<EventTicketPurchaseNavigationArgs> = mutableNavigation

    /**
     * Public and writable from the pages; pay ignores it when the total is empty.
     */
    var paymentMethod = PaymentMethod.PIX
    /**
     * Moves from Idle to Loading to Success or Error on each pay.
     */
    private val mutablePurchaseState = MutableLiveData<UiState<EventTransactionEntity>>(UiState.Idle())
    val purchaseState: LiveData<UiState<EventTransactionEntity>> = mutablePurchaseState

    /**
     * runCatching swallows load failures, so the types stay unset and no error is published.
     */
    init {
        viewModelScope.launch {
            runCatching { getEventDetail(eventId) }.onSuccess { event ->
                val info = EventInfo(event.id, event.title)
                infoFields = event.infoFields.orEmpty()
                mutableTicketTypes.value = event.ticketTypes.orEmpty().map {
                    // A type counts as limited when its mode is set and is not NONE; a null mode
                    // counts as NONE.
                    EventTicketTypeSelectionModel(it, info, (it.limitedPurchaseMode ?: TicketTypeLimitedPurchaseMode.NONE) != TicketTypeLimitedPurchaseMode.NONE)
                }
            }
        }
    }

    /**
     * Sums each type's total price minus its discount total. For example, totals 100 and 40 with
     * discounts 20 and 0 give 120. The currency is taken from the first type that has a base
     * price.
     */
    fun onTicketCountChanged() {
        val types = ticketTypes.value.orEmpty()
        val currency = types.firstNotNullOfOrNull { it.entity.basePrice?.currency } ?: Money.defaultCurrency()
        mutableTotal.value = Money(types.sumOf { it.getTotalPrice() - it.getDiscountTotal() }, currency)
        // Any quantity change means the tickets must be rebuilt and revalidated before pay.
        ticketInfoValid = false
        mutableSelectionError.value = null
    }

    /** Needs at least one ticket and no type over its maximum; makes one ticket (with empty fields) per unit. */
    fun confirmTickets() {
        // A type's count is 0 when its count LiveData holds no value.
        val selected = ticketTypes.value.orEmpty().filter { count(it) > 0 }
        mutableSelectionError.value = when {
            selected.isEmpty() -> R.string.event_ticket_purchase_select_empty
            // The empty case is checked first. A type with no maxAmount can never be over its
            // maximum.
            selected.any { type -> type.maxAmount?.let { count(type) > it } == true } -> R.string.event_ticket_purchase_select_over_max
            else -> null
        }
        if (mutableSelectionError.value != null) return
        // Ids run across all types from 0. With 2 of type A and 1 of B, A's tickets get 0 and 1
        // and B's gets 2. Rebuilding here discards any field values already entered.
        var id = 0
        mutableTickets.value = selected.flatMap { type ->
            List(count(type)) { EventTicketPurchaseModel(id++, type.entity, infoFields.map(::createField)) }
        }
        navigate(EventTicketPurchaseNavigationOptions.TICKET_INFO)
    }

    /** Validates every field of every ticket (CPF ones also against the per-CPF limit). */
    fun confirmTicketInfo() {
        val all = tickets.value.orEmpty()
        // Built over the whole list so the per-CPF limit counts tickets across the purchase, not
        // per ticket.
        val validator = EventTicketLimitValidator(all)
        // map runs validate on every field before all is checked, so every invalid field shows its
        // error rather than only the first. An empty list is never valid.
        ticketInfoValid = all.isNotEmpty() && all.map { ticket ->
            val limit = FieldLimitValidation(validator.isPurchaseAllowed(ticket), R.string.event_ticket_purchase_cpf_limit_error)
            ticket.fields.map { it.validate(limit) }.all { it }
        }.all { it }
        if (ticketInfoValid) navigate(EventTicketPurchaseNavigationOptions.PAYMENT)
    }

    fun pay() {
        // Sends the user back to the info page when the ticket info is not currently valid.
        if (!ticketInfoValid) return navigate(EventTicketPurchaseNavigationOptions.TICKET_INFO)
        // An empty total forces the FREE method, whatever method was chosen.
        val method = if (total.value?.isEmpty == true) PaymentMethod.FREE else paymentMethod
        // One entry per ticket: its type id and a map of field key to the value as a string. A
        // field with no value maps to null.
        val request = EventPurchaseRequest(method, tickets.value.orEmpty().map { ticket ->
            EventPurchaseTicket(ticket.entity.id, ticket.fields.associate { it.fieldKey to it.value?.toString() })
        })
        // Set before the request starts, so the page can show progress at once.
        mutablePurchaseState.value = UiState.Loading()
        viewModelScope.launch {
            mutablePurchaseState.value = try {
                UiState.Success(purchaseTickets(eventId, request))
            } catch (e: HttpException) {
                UiState.Error(runCatching {
                    // Reads the "error" string from a JSON object in the error body. Any failure
                    // (no body, not JSON, no such key) gives an empty message.
                    JsonParser.parseString(e.response()?.errorBody()?.string()).asJsonObject.get("error").asString
                }.getOrDefault(""))
            } catch (e: Exception) {
                // Non-HTTP failures publish the exception message, or an empty string when it has
                // none.
                UiState.Error(e.message.orEmpty())
            }
        }
    }

    /**
     * The activity answers FINISHED by opening the transaction list.
     */
    fun finish() = navigate(EventTicketPurchaseNavigationOptions.FINISHED)

    private fun navigate(option: EventTicketPurchaseNavigationOptions) {
        // Always posts null as the second argument.
        mutableNavigation.value = EventTicketPurchaseNavigationArgs(option, null)
    }

    private fun count(type: EventTicketTypeSelectionModel) = type.getPurchasedCountLiveData().value ?: 0

    /**
     * Chooses the field model by the type string: "choice", "date", "phone" and "file" get their
     * own models, and any other value gets a text field.
     */
    private fun createField(entity: TicketPurchaseInfoFieldEntity): EventTicketInfoFieldModel = when (entity.type) {
        "choice" -> EventTicketInfoFieldChoiceModel(entity)
        "date" -> EventTicketInfoDateModel(entity)
        "phone" -> EventTicketInfoFieldPhoneModel(entity)
        "file" -> EventTicketInfoFieldFileModel(entity)
        else -> EventTicketInfoTextFieldModel(entity)
    }
}
