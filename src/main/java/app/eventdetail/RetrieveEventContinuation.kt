/*
 * Lets EventDetailViewModel ask its event repository to retrieve an event by id; nothing is
 * returned or emitted here.
 */
package app.eventdetail

import app.extensions.apiCall
import app.extensions.unwrap
import nu.veldezo.event_core.feature.event_detail.EventDetailViewModel
import app.repository.ApplicationEventRetriever

suspend fun EventDetailViewModel.retrieveEvent(eventId: Long) {
    eventRepository.retrieveEvent(eventId)
}
