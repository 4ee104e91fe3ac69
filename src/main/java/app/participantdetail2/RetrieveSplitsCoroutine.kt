/*
 * Waits half a second, then asks the view model's participants repository for one participant's
 * splits and unwraps the result.
 */
package app.participantdetail2

import app.extensions.unwrap
import kotlinx.coroutines.delay
import app.repository.retrieveSplits
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel

suspend fun ParticipantDetailViewModel.retrieveSplitsCoroutine(participantId: Long) {
    delay(500L)
    participantsRepository.retrieveSplits(participantId).unwrap()
}
