/*
 * Fetches the participants followed for an event through apiCall and emits them to the given
 * LiveData scope.
 */
package app.eventdetail

import androidx.lifecycle.LiveDataScope
import app.extensions.apiCall
import app.extensions.unwrap
import nu.veldezo.event_core.data.model.FollowingResponse
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.event_detail.EventDetailViewModel
import app.repository.retrieveFollowing

suspend fun EventDetailViewModel.retrieveFollowing(liveData: LiveDataScope<List<Participant>>, eventId: Long) {
    // If unwrap yields null, nothing is emitted and the LiveData keeps its previous value.
    apiCall { participantsRepository.retrieveFollowing(eventId) }.unwrap()?.also {
        liveData.emit(it.participants)
    }
}
