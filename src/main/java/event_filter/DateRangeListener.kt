package event_filter

import androidx.core.util.Pair
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import java.time.Instant
import java.time.ZoneOffset
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange

/**
 * Takes the custom range picked in the date picker (UTC day starts, in epoch millis) as the
 * selected date range, ending at the last second of its last day.
 */
class DateRangeListener(val viewHolder: DateRangeViewHolder) : MaterialPickerOnPositiveButtonClickListener<Pair<Long, Long>> {
    override fun onPositiveButtonClick(selection: Pair<Long, Long>) {
        // With no start picked, nothing is selected.
        val start = selection.first ?: return
        // A single picked day ends the range on that same day.
        val end = selection.second ?: start
        // The end day's start plus one day minus one second gives 23:59:59 UTC of that day.
        viewHolder.onDateRangeSelected(
            DateRange(
                Instant.ofEpochMilli(start).atZone(ZoneOffset.UTC),
                Instant.ofEpochMilli(end).atZone(ZoneOffset.UTC).plusDays(1).minusSeconds(1),
            )
        )
    }
}
