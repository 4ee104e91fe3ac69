/*
 * Function object that writes each filter it receives into the fragment's view model
 * filterResults, replacing the previous value.
 */
package app.eventfilter

import app.event.EventFilter
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterBottomSheetFragment

class EventFilterChangeListener(
    private val fragment: EventFilterBottomSheetFragment,
) : (EventFilter) -> Unit {

    override fun invoke(filter: EventFilter) {
        fragment.viewModel.filterResults.value = filter
    }
}
