/*
 * Serialises the filter's fields into a JSON map, requests all events matching it through apiCall,
 * and passes any non-null result to processPage, first handing the current results to rd.x0_2.c.
 */
package app.eventsmap

import app.event.EventFilter
import app.extensions.apiCall
import app.extensions.unwrap
import app.repository.RetrieveAllWithFilterContinuation

import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapViewModel

suspend fun retrieveWithFilter(model: EventsFilterMapViewModel, filter: EventFilter?) {
    val repository = model.eventRepository
    val type = com.squareup.moshi.Types.e(Map::class.java, String::class.java, Any::class.java)
    // The date range is sent as a two-item list of start and end; a null filter sends null instead
    // of JSON.
    val json = if (filter != null) repository.moshi.b<Map<String, Any?>>(type).f(mapOf(
        "query" to filter.query,
        "sport" to filter.sport,
        "date" to filter.date?.let { listOf(it.start, it.end) },
        "country" to filter.country,
        "distance" to filter.distance,
        "state" to filter.state,
        "radius" to filter.radius,
        "sort_by" to filter.sortBy,
        "sort_desc" to filter.sortDesc
    )) else null

    val result = apiCall(RetrieveAllWithFilterContinuation(repository, json))
    val collection = unwrap(result)
    if (collection != null) {
        rd.x0_2.c(model.results)
        // Only a non-null filter that is not active marks the page as the top page; a null filter
        // never does.
        val isTop = filter != null && !filter.isActive
        EventsFilterMapViewModel.processPage(model, collection, isTop)
    }
}
