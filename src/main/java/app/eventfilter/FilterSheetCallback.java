/*
 * Callback contract with one method that is handed an EventFilterBottomSheetFragment.
 */
package app.eventfilter;

import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterBottomSheetFragment;

public interface FilterSheetCallback {
    void onFilterSheetShown(EventFilterBottomSheetFragment filterSheetFragment);
}
