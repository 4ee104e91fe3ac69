/*
 * Routes clicks on overview list items by runtime type. An event is tracked in analytics and opens
 * its detail bottom sheet, and a filter preset opens the filter map with that preset. Items of any
 * other type are ignored.
 */
package nu.veldezo.event_core.feature.events_overview

import app.analytics.AnalyticsEvent
import app.analytics.EventParams
import app.ActionGlobalEventDetailBottomSheetFragment
import app.ActionGlobalEventsFilterMapFragment
import app.navigation.navigateSafe
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.EventFilterPreset

internal class OverviewItemClickHandler(
    private val fragment: EventsOverviewFragment
) : (Any) -> Unit {
    override fun invoke(item: Any) {
        when (item) {
            is Event -> {
                // Tracking comes before navigation and records the event's id and name.
                fragment.viewModel.analytics.tracker.track(
                    AnalyticsEvent("event_overview_click_event", EventParams.IdAndNameParams(item.id, item.name))
                )
                fragment.navController.navigateSafe(ActionGlobalEventDetailBottomSheetFragment(item.id))
            }
            is EventFilterPreset -> fragment.navController.navigateSafe(ActionGlobalEventsFilterMapFragment(item, -1L))
        }
    }
}
