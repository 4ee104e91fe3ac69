/*
 * Waits for initialization and fetches the first favorites page; a non-null result stores its
 * pagination and count (0 without pagination), a null one changes neither, then loading finishes.
 */
package app.savedevents

import app.extensions.unwrap
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.feature.saved_events.SavedEventsViewModel
import nu.veldezo.shared.data.model.PagedCollection

suspend fun SavedEventsViewModel.retrieveFavorites() {
    awaitInitialization()
    val collection = eventRepository.apiCallFavoritesRetriever().unwrap<PagedCollection<Event>>()

    collection?.let {
        mutableEventsAmount.value = it.pagination?.count ?: 0
        pagination = it.pagination
    }
    finishLoading()
}
