package app.repository

import nu.veldezo.event_core.data.model.EventsOverview

/**
 * Loads the current [EventsOverview] and caches it
 */
class OverviewRetriever(private val eventRepository: EventRepository) {

    suspend fun retrieve(): EventsOverview {
        val overview = eventRepository.eventService.getEventsOverview()

        // Cache

        eventRepository.eventsOverviewDao.insertOverview(overview)

        // Cache each individual event as well, once per id

        val events = overview.let {
            // An event may appear in more than one section, so duplicates are dropped by id before
            // caching; the first occurrence is kept.
            it.today.items + it.upcoming.items + it.finished.items
        }.distinctBy { it.id }

        eventRepository.cacheEvents(events)

        return overview
    }
}
