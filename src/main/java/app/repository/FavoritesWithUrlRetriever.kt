/*
 * Loads an event page from a given URL, caches its events, adds them to the favourites and returns
 * the page.
 */
package app.repository

import nu.veldezo.event_core.data.model.Event
import nu.veldezo.shared.data.model.PagedCollection

class FavoritesWithUrlRetriever(private val eventRepository: EventRepository, private val url: String) {

    suspend fun retrieve(): PagedCollection<Event> {
        val favouriteEvents = eventRepository.eventService.getEventPageByUrl(url)

        // Save

        eventRepository.cacheEvents(favouriteEvents.items)
        eventRepository.addToFavorites(favouriteEvents.items)

        return favouriteEvents
    }
}
