/*
 * Fetches events with an optional text filter, which is sent Base64-encoded.
 */
package app.repository

import network.Resource
import android.util.Base64
import app.extensions.apiCall
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.shared.data.model.PagedCollection

suspend fun EventRepository.retrieveAllWithFilter(filter: String?): Resource<PagedCollection<Event>> {
    return apiCall {
        // The filter is encoded as UTF-8 bytes on a single line, so "ab" becomes "YWI=". A null
        // filter stays null.
        val base64Filter = filter?.let { Base64.encodeToString(it.toByteArray(), Base64.NO_WRAP) }

        eventService.getFilteredEvents(base64Filter)
    }
}
