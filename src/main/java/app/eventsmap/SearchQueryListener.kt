/*
 * Forwards each search text the fragment reports into the view model's query value.
 */
package app.eventsmap

import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapFragment

/**
 * Search query listener
 */
class SearchQueryListener(val fragment: EventsFilterMapFragment) : (String) -> Unit {
    override fun invoke(query: String) {
        fragment.viewModel.query.value = query
    }
}
