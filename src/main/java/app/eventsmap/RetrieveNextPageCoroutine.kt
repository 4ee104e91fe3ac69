/*
 * Fetches the page at the given url through the view model's event repository and passes a
 * non-null result to processPage, never as the top page.
 */
package app.eventsmap

import app.extensions.unwrap

import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapViewModel

suspend fun retrieveNextPage(model: EventsFilterMapViewModel, url: String) {
    val result = model.eventRepository.retrieveWithUrl(url)
    val collection = unwrap(result)
    if (collection != null) {
        EventsFilterMapViewModel.processPage(model, collection, false)
    }
}
