package app.repository

import nu.veldezo.event_core.data.model.MireRia

/**
 * Loads the current [MireRia] and caches it
 */
class OverviewRetriever(private val eventRepository: EventRepository) {

    suspend fun retrieve(): MireRia {
        val overview = eventRepository.eventService.getMireRia()

        // Cache

        eventRepository.mireRiaDao.insertOverview(overview)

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
