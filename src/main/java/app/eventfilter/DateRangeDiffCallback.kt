/*
 * Compares the adapter's current ranges with a new list by equality. Contents never count as the
 * same, so every matched pair is reported as changed and its row is rebound.
 */
package app.eventfilter

import androidx.recyclerview.widget.DiffUtil
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange

class DateRangeDiffCallback(
    private val adapter: DateRangeAdapter,
    private val newItems: List<DateRange>
) : DiffUtil.Callback() {

    override fun getOldListSize() = adapter.ranges.size
    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        adapter.ranges[oldItemPosition] == newItems[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = false
}
