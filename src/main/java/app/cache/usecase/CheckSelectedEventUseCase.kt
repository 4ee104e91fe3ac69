/*
 * Picks the app's startup state from the saved event id or the first page of events. A saved id in
 * preferences wins. Without one, an event is chosen only when the first-page query reports exactly
 * one event in total. retrieveEvent tries the remote repository for up to 3 seconds, then the
 * local lookup, and applies the event's theme before returning it. Every miss ends in
 * fallbackState, which depends on the data source's loading flag.
 */
package app.cache.usecase

import app.event.EventAppState
import app.extensions.apiCall
import app.extensions.unwrap
import app.prefs.AppPreferences
import app.repository.EventRepository
import sportdata.EventDataSource
import app.event2.ThemeColors
import kotlinx.coroutines.withTimeoutOrNull

class CheckSelectedEventUseCase(
    private val eventRepository: EventRepository,
    private val eventConfigBridge: EventDataSource,
) {
    suspend fun getStartupState(): EventAppState {
        // -1 marks "no saved id", so a stored -1 is treated as absent too.
        val savedId = AppPreferences.defaultPreferences.getLong("selected_event_id", -1L).takeIf { it != -1L }
        if (savedId != null) {
            return retrieveEvent(savedId)
        }
        if (eventConfigBridge.isLoading) {
            return EventAppState.Idle
        }
        val result = apiCall {
            eventRepository.eventService.getEventsPerPage(1)
        }
        val paged = result.unwrap()
        if (paged == null) {
            return fallbackState()
        }
        // A null pagination, or a total other than 1 (for example 0 or 3), leads to the fallback.
        val singleEvent = paged.pagination?.total == 1
        return if (singleEvent) {
            EventAppState.EventApp(
                eventId = paged.items[0].id,
                eventName = paged.items[0].name
            )
        } else {
            fallbackState()
        }
    }

    suspend fun retrieveEvent(eventId: Long): EventAppState {
        val event = withTimeoutOrNull(3000L) {
            eventRepository.retrieve(eventId).unwrap()
        } ?: eventRepository.getEvent(eventId)
        return if (event != null) {
            ThemeColors.selectEvent(event)
            EventAppState.EventApp(
                eventId = event.id,
                eventName = event.name
            )
        } else {
            fallbackState()
        }
    }

    fun fallbackState(): EventAppState =
        if (eventConfigBridge.isLoading) {
            EventAppState.Idle
        } else {
            EventAppState.Loading
        }
}
