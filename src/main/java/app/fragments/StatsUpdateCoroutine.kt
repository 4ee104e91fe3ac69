package app.fragments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import nu.veldezo.event_core.data.model.Participant
import kotlin.time.Duration.Companion.seconds

/**
 * Refreshes the stats of the [ParticipantViewHolder2] every second while the coroutine is active
 */
suspend fun CoroutineScope.autoUpdateStats(
    viewHolder: ParticipantViewHolder2,
    participant: Participant
) {
    // One rebind per second keeps the running duration and progress current. This only stops when
    // the job is cancelled.
    while (isActive) {
        viewHolder.bindStats(participant)
        delay(1.seconds.inWholeMilliseconds)
    }
}
