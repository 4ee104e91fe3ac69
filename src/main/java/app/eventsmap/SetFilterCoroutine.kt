/*
 * Stores the given filter through the filter DAO; a null filter is replaced by a default
 * EventFilter().
 */
package app.eventsmap

import app.event.EventFilter

import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapViewModel

suspend fun setFilter(model: EventsFilterMapViewModel, filter: EventFilter?) {
    val repository = model.eventFilterRepository
    val eventFilter = filter ?: EventFilter()
    repository.eventFilterDao.insert(eventFilter)
}
