package app.eventdetail

import androidx.lifecycle.LiveDataScope
import app.extensions.apiCall
import app.extensions.unwrap
import nu.veldezo.event_core.data.model.FollowingResponse
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.event_detail.EventDetailViewModel
import repository.RetrieveFollowingContinuation

suspend fun EventDetailViewModel.retrieveFollowing(liveData: LiveDataScope<List<Participant>>, eventId: Long) {
    RetrieveFollowingContinuation(
        eventId, participantsRepository, null
    ).apiCall().unwrap<FollowingResponse>()?.also {
        liveData.emit(it.participants)
    }
}
