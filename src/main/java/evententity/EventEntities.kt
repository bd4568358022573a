package evententity

import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.event.TicketTypeLimitedPurchaseMode
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import com.google.gson.annotations.SerializedName

/** An event with its schedule, ticket types and the fields asked of each ticket's buyer. */
data class EventEntity(
    val id: Long,
    val title: String,
    val description: String?,
    val date: String?,
    val url: String?,
    val banners: List<String>?,
    @SerializedName("cover_color") val coverColor: String?,
    @SerializedName("small_groups") val smallGroups: List<String>?,
    @SerializedName("share_text") val shareText: String?,
    val schedule: List<EventScheduleEntity>?,
    @SerializedName("ticket_types") val ticketTypes: List<TicketTypeEntity>?,
    @SerializedName("info_fields") val infoFields: List<TicketPurchaseInfoFieldEntity>?,
)

/**
 * Both ends are required. The times stay the backend's strings and are not parsed here.
 */
class EventSchedulePeriod(val start: EventScheduleTime, val end: EventScheduleTime)

class EventScheduleTime(val time: String)

data class EventScheduleEntity(val title: String, val name: String, val date: String?, val period: EventSchedulePeriod)

/**
 * Gson ignores Kotlin nullability: a missing name comes in as null, and a missing purchase_limit
 * or is_promotional as 0 or false.
 */
data class TicketTypeEntity(
    val id: Long,
    val name: String,
    @SerializedName("base_price") val basePrice: Money?,
    @SerializedName("full_price") val fullPrice: Money?,
    @SerializedName("is_promotional") val isPromotional: Boolean,
    @SerializedName("purchase_limit") val purchaseLimit: Int,
    @SerializedName("limited_purchase_mode") val limitedPurchaseMode: TicketTypeLimitedPurchaseMode?,
    /** Tickets of this type still on sale; null when there is no stock limit. */
    val available: Int?,
    @SerializedName("small_groups") val smallGroups: List<Any>?,
)

class TicketPurchaseInfoFieldChoice(val title: String)

/**
 * type is the raw string; choice and choices are read independently.
 */
data class TicketPurchaseInfoFieldEntity(
    val id: Long,
    val type: String,
    val description: String,
    @SerializedName("is_mandatory") val isMandatory: Boolean,
    val choice: TicketPurchaseInfoFieldChoice?,
    val choices: List<String>?,
)

/** A ticket bought: its QR code and the answers given for it. */
data class EventTicketEntity(val id: Long, val name: String, val code: String?)

class EventBuyerInfoEntity(val label: String, val value: String?)

/**
 * status is the backend's raw string, not an enum.
 */
class EventPaymentEntity(val method: PaymentMethod, val status: String)

/** A purchase of tickets for an event, with how it is paid. */
data class EventTransactionEntity(
    val id: Long,
    @SerializedName("event_title") val eventTitle: String,
    val total: Money?,
    val payment: EventPaymentEntity?,
    @SerializedName("pix_digits") val pixDigits: String?,
    @SerializedName("billet_digits") val billetDigits: String?,
    val tickets: List<EventTicketEntity>?,
    val canceled: Boolean,
)

/**
 * items is non-null in Kotlin, but Gson leaves it null when the field is missing.
 */
class EventTransactionPage(val items: List<EventTransactionEntity>, val next: Int?)

/** What the buyer sends: the method, and per ticket its type and the answers keyed "<type>__<id>". */
class EventPurchaseRequest(
    @SerializedName("payment_method") val paymentMethod: PaymentMethod,
    val tickets: List<EventPurchaseTicket>,
)

/**
 * The values of fields are nullable, so an unanswered field can be sent as null.
 */
class EventPurchaseTicket(@SerializedName("ticket_type_id") val ticketTypeId: Long, val fields: Map<String, String?>)
