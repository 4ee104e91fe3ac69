package app.main.listeners

import app.extensions.unwrap
import nu.veldezo.event_core.feature.main.MainViewModel

/**
 * Uses the local copy when present and only fetches from the repository otherwise.
 */
suspend fun MainViewModel.handleParticipantDeepLink(participantId: Long) {
    val participant =
        participantsRepository.participantDao.findById(participantId) ?: participantsRepository.retrieveParticipant(participantId).unwrap()

    // A failed lookup leaves the current selection unchanged.
    if (participant != null) {
        mutableParticipantSelection.value = participant
    }
}
