/*
 * Holds the date filter row: it lists preset ranges through a DateRangeAdapter, builds a custom
 * range picker, and reports choices through its callbacks. createPicker seeds one shared builder
 * with a selection and attaches the shared DateRangeListener, so a confirmed custom range reaches
 * this holder. The holder never shows the picker itself; showPicker hands it to onPickerClick. A
 * header click reports the filter key and asks the adapter to rebind this row, and clearing passes
 * null to onDateRangeSelected.
 */
package event_filter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import app.eventfilter.EventFilterItem
import androidx.core.util.Pair
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.MaterialDatePicker
import nu.veldezo.event_core.databinding.DateFilterBinding
import app.time2.DateFormatter
import app.eventfilter.DateRangeAdapter
import java.time.ZonedDateTime
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterKey

class DateRangeViewHolder(
        @JvmField
        val binding: DateFilterBinding,
        @JvmField
        val onPickerClick: (MaterialDatePicker<*>) -> Unit,
        @JvmField
        val onEventFilterSelected: (EventFilterKey) -> Unit,
        val onDateRangeSelected: (DateRange?) -> Unit,
) : RecyclerView.ViewHolder(binding.rootLayout) {

    /**
     * Given onDateRangeSelected directly, so a preset pick reaches the same callback as a clear.
     */
    val adapter = DateRangeAdapter(onDateRangeSelected)
    /**
     * Reused for every picker, so each createPicker call overwrites the previous selection before
     * building.
     */
    val builder: MaterialDatePicker.Builder<Pair<Long, Long>> = MaterialDatePicker.Builder.dateRangePicker()
    /**
     * One listener built on this holder is attached to every picker it builds.
     */
    val listener = DateRangeListener(this)

    init {
        binding.filterContainer.layoutTransition.setAnimateParentHierarchy(false)
        binding.dateContainer.layoutTransition.setAnimateParentHierarchy(false)

        // OR-ing the flag adds the underline while keeping the existing paint flags.
        binding.customRangeTextView.paintFlags = binding.customRangeTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // Adapters
        binding.dateRangeRecyclerView.adapter = adapter
    }

    fun createPicker(
            start: ZonedDateTime?,
            end: ZonedDateTime?,
    ): MaterialDatePicker<Pair<Long, Long>> {
        // Missing ends default to the current month: with both null the range runs from the first
        // day of this month, at the current time of day since only the day is changed, to now.
        builder.setSelection(
                Pair(
                        start?.let { DateFormatter.toEpochMillis(it) }
                                ?: DateFormatter.toEpochMillis(ZonedDateTime.now().withDayOfMonth(1)),
                        end?.let { DateFormatter.toEpochMillis(it) }
                                ?: DateFormatter.toEpochMillis(ZonedDateTime.now())
                )
        )

        val picker = builder.build()
        // Attaches the listener each time, so confirming this picker reaches the holder.
        picker.addOnPositiveButtonClickListener(listener)
        return picker
    }

    /** The presets' adapter, as the filter adapter names it. */
    val rangeAdapter get() = adapter

    fun showPicker(picker: MaterialDatePicker<*>) = onPickerClick(picker)

    /** A header click expands or collapses the row; the row is bound again to show it. */
    fun onHeaderClicked(item: EventFilterItem<*>) {
        onEventFilterSelected(item.key)
        // bindingAdapter is null when the holder is not attached to an adapter, and then nothing
        // is rebound.
        bindingAdapter?.notifyItemChanged(bindingAdapterPosition)
    }

    /**
     * Passing null tells the callback that the date filter is cleared.
     */
    fun onClearClicked() = onDateRangeSelected(null)

    companion object {
        fun create(
            parent: ViewGroup,
            onPickerClick: (MaterialDatePicker<*>) -> Unit,
            onEventFilterSelected: (EventFilterKey) -> Unit,
            onDateRangeSelected: (DateRange?) -> Unit,
        ) = DateRangeViewHolder(
            DateFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onPickerClick,
            onEventFilterSelected,
            onDateRangeSelected,
        )
    }
}
