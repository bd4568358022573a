/*
 * Lays out the event calendar as one row per month, each listing its events, plus a loading row at
 * the end while loading is on. Month data arrives through onDataUpdated as a list of
 * EventCalendarMonth, which replaces the rows and turns loading off. showLoading adds the loading
 * row, and setSelectedMonth clears the rows until new data comes. Tapping an event hands it to
 * onEventClick.
 */
package br.com.velrerix.presentation.event.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R
import br.com.velrerix.databinding.ItemEventCalendarMonthBinding
import br.com.velrerix.databinding.ItemEventCalendarEventBinding
import br.com.velrerix.presentation.event.model.EventCalendarMonth
import java.text.DateFormatSymbols
import java.util.Calendar
import model.Event
import observer.DataObserver
import util.DateFormatter

/** The calendar's rows: one per month, with its events (a tap opens one), then a loading row while the next month loads. */
class EventCalendarAdapter(private val context: Context, private val onEventClick: (Event) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), DataObserver {
    private var months = emptyList<EventCalendarMonth>()
    private var loading = false
    private var selectedMonth = 0

    fun setSelectedMonth(month: Int) {
        selectedMonth = month
        months = emptyList()
        notifyDataSetChanged()
    }

    fun showLoading() {
        loading = true
        notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onDataUpdated(data: Any?) {
        months = data as List<EventCalendarMonth>
        loading = false
        notifyDataSetChanged()
    }

    override fun getItemCount() = months.size + if (loading) 1 else 0

    /**
     * Uses the month number as the id, and -1 for the loading row.
     */
    override fun getItemId(position: Int) = months.getOrNull(position)?.month?.toLong() ?: -1L

    override fun getItemViewType(position: Int) = if (position < months.size) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == 0) {
            MonthViewHolder(ItemEventCalendarMonthBinding.inflate(inflater, parent, false))
        } else {
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_loading, parent, false)) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loading row has no month, so binding stops here for it.
        val month = months.getOrNull(position) ?: return
        val binding = (holder as MonthViewHolder).binding
        // Month numbers run past 11 into later years: month 14 gives the name at index 2 of
        // DateFormatSymbols' months and the current year plus 1.
        binding.eventCalendarMonthTitle.text = context.getString(
            R.string.event_calendar_year_month_format,
            DateFormatSymbols().months[month.month % 12],
            Calendar.getInstance().get(Calendar.YEAR) + month.month / 12,
        )
        // Holders are reused, so the previous month's event rows are cleared before this month's
        // are added.
        binding.eventCalendarMonthEvents.removeAllViews()
        // The empty label shows only for a month without events.
        binding.eventCalendarMonthEmpty.visibility = if (month.events.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE
        month.events.forEach { event ->
            val row = ItemEventCalendarEventBinding.inflate(LayoutInflater.from(context), binding.eventCalendarMonthEvents, true)
            row.eventCalendarEventTitle.text = event.title
            // The backend's "2027-02-06", or "2027-02-06T19:30:00" where the event has a time.
            row.eventCalendarEventDate.text = event.date?.let { if (it.length > 10) DateFormatter.formatDateTime(it) else DateFormatter.formatDate(it) }.orEmpty()
            row.root.setOnClickListener { onEventClick(event) }
        }
    }

    class MonthViewHolder(val binding: ItemEventCalendarMonthBinding) : RecyclerView.ViewHolder(binding.root)
}
