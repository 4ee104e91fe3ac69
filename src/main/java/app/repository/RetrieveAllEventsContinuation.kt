/*
 * Fetches the event list and syncs it into the local cache.
 */
package app.repository

import nu.veldezo.event_core.data.model.Event
import nu.veldezo.shared.data.model.PagedCollection

suspend fun EventRepository.retrieveAll(): PagedCollection<Event> {
    return eventService.getEvents().let {
        // Events whose ids are missing from the response are pruned before the fetched items are
        // cached.
        eventDao.deleteEventsNotIn(it.items.map { it.id })
        cacheEvents(it.items)

        it
    }
}
