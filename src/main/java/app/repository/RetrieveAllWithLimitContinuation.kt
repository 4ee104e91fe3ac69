/*
 * Fetches one page of events of the given size and caches its items. It also records whether the
 * event has only one entry.
 */
package app.repository

import network.Resource
import app.prefs.AppPreferences
import app.extensions.apiCall
import androidx.core.content.edit
import app.extensions.putPreference
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.shared.data.model.PagedCollection

suspend fun EventRepository.retrieveAllWithLimit(perPage: Int): Resource<PagedCollection<Event>> {
    return apiCall {
        eventService.getEventsPerPage(perPage).also {
            cacheEvents(it.items)

            AppPreferences.defaultPreferences.edit {
                // If pagination or its total is missing, the count falls back to 1 and the flag is
                // true. A total of 3 makes it false.
                putPreference("is_single_event" to ((it.pagination?.total ?: 1) == 1))
            }
        }
    }
}
