/*
 * Fetches one event's details by id, upserts it into the local event DAO, and returns that same
 * event.
 */
package app.repository

import nu.veldezo.event_core.data.model.Event

class ApplicationEventRetriever(private val eventRepository: EventRepository, private val eventId: Long) {

    suspend fun retrieve(): Event {
        val event = eventRepository.eventService.getEventDetails(eventId)

        // Save

        eventRepository.eventDao.upsertEvent(event)

        return event
    }
}
