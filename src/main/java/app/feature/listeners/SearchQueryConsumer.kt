/*
 * Writes each search text change into the view model's query value, replacing the previous query.
 */
package app.feature.listeners

import nu.veldezo.event_core.feature.events_search.SearchEventsFragment

class SearchQueryConsumer(val fragment: SearchEventsFragment) : (String) -> Unit {

    override fun invoke(query: String) {
        fragment.viewModel.query.value = query
    }

}
