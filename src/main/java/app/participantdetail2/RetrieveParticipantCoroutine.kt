/*
 * Fetches the participant by id from the repository and passes the result to the view model's
 * unwrap.
 */
package app.participantdetail2

import app.extensions.unwrap
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel

suspend fun ParticipantDetailViewModel.retrieveParticipantCoroutine(participantId: Long) {
    val result = participantsRepository.retrieveParticipant(participantId)
    unwrap(result)
}
