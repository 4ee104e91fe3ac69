/*
 * Runs a search for the query: it waits 500 ms, marks loading, fetches through apiCall and applies
 * any unwrapped page before clearing the loading state.
 */
package app.feature.listeners

import app.extensions.apiCall
import app.extensions.unwrap
import kotlinx.coroutines.delay
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.feature.events_search.SearchEventsViewModel
import nu.veldezo.shared.data.model.PagedCollection
import rd.x0_2
import app.repository.RetrieveEventsForQuery

suspend fun SearchEventsViewModel.queryEvents(query: String) {
    // The delay is cancellable, so cancelling the calling coroutine here stops the search before
    // loading starts.
    delay(500)

    startLoading()

    apiCall(RetrieveEventsForQuery(eventRepository, query))
        .unwrap<PagedCollection<Event>>()
        ?.run {
            x0_2.c(events)
            applyPage(this)
        }

    // Runs whether or not unwrap yielded a page.
    stopLoading()
}
