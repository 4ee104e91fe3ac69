/*
 * Loads an event's races together with their routes from the race repository and emits them to the
 * LiveData scope, emitting nothing when unwrap yields null.
 */
package app.eventdetail

import androidx.lifecycle.LiveDataScope
import app.extensions.unwrap
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.feature.event_detail.EventDetailViewModel

suspend fun EventDetailViewModel.retrieveRaces(
    liveData: LiveDataScope<List<Race>>, eventId: Long
) {
    raceRepository.retrieveRacesWithRoute(eventId).unwrap()
        ?.also { races ->
            liveData.emit(races)
        }
}
