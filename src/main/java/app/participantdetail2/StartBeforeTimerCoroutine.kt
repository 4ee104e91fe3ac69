/*
 * Emits, once per second, the time left until the participant's start, clamped to zero once that
 * time has passed, and ends after emitting zero.
 */
package app.participantdetail2

import androidx.lifecycle.LiveDataScope
import java.time.Duration
import java.time.ZonedDateTime
import kotlinx.coroutines.delay
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel

/**
 * Loop every second until the start time is reached
 */
suspend fun LiveDataScope<Duration?>.startBeforeTimerCoroutine(viewModel: ParticipantDetailViewModel) {
    while (true) {
        viewModel.participant.value?.start
            ?.let { start ->
                Duration.between(ZonedDateTime.now(), start)
                    .let { if (it.isNegative) null else it }
                    ?: Duration.ZERO
            }.let {
                // With no participant or no start time, null is emitted and the loop keeps
                // polling, so a start that loads later is still picked up.
                emit(it)

                if (it == Duration.ZERO) {
                    return
                }
            }

        delay(1000L)
    }
}
