/*
 * Loads favourite events, caches the events and the favourites list, then returns the paged
 * result.
 */
package app.repository

import app.event.FavouriteEventsCache
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.shared.data.model.PagedCollection

class FavoritesRetriever(private val eventRepository: EventRepository) {

    suspend fun retrieve(): PagedCollection<Event> {
        val favouriteEvents = eventRepository.eventService.getFavoriteEvents()

        // Save

        eventRepository.cacheEvents(favouriteEvents.items)
        // The favourites snapshot holds only this page's items, not any later pages.
        eventRepository.favouriteEventsCacheDao.saveFavouriteEvents(
            FavouriteEventsCache(events = favouriteEvents.items)
        )

        return favouriteEvents
    }
}
