/*
 * Computes stats from the view model's current participant via progressAt. It returns null while
 * no participant value is set.
 */
package app.participantdetail2

import nu.veldezo.event_core.data.model.Participant
import app.event.ParticipantStats
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel

internal suspend fun ParticipantDetailViewModel.refreshStatsCoroutine(): ParticipantStats? {
    return participant.value?.run {
        progressAt()
    }
}
