/*
 * Searches events by the given query text through apiCall, caching nothing.
 */
package app.repository

import app.extensions.apiCall

suspend fun EventRepository.retrieveEventsForQuery(query: String) = apiCall {
    eventService.searchEvents(query)
}
