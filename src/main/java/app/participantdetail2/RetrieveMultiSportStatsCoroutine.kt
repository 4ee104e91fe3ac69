/*
 * Waits half a second, then requests multi-sport stats for the participant through apiCall and
 * passes the outcome to unwrap. Nothing is returned.
 */
package app.participantdetail2

import app.extensions.apiCall
import app.extensions.unwrap
import kotlinx.coroutines.delay
import app.repository.multiSportStats
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel

internal suspend fun ParticipantDetailViewModel.retrieveMultiSportStatsCoroutine(participantId: Long) {
    delay(500L)
    unwrap(apiCall { participantsRepository.multiSportStats(participantId) })
}
