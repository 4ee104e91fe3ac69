/*
 * Emits the participant's formatted duration every second while the scope runs; null is emitted
 * while no participant is loaded.
 */
package app.participantdetail2

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.delay
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel

suspend fun LiveDataScope<String?>.startDuringTimerCoroutine(ParticipantDetailViewModel: ParticipantDetailViewModel) {
    while (true) {
        emit(ParticipantDetailViewModel.participant.value?.formatDuration())
        delay(1000L)
    }
}
