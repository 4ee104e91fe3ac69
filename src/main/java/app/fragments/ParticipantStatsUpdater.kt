/*
 * Keeps a participant row's progress ring in step with the participant's progress while the
 * coroutine stays active.
 */
package app.fragments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import nu.veldezo.event_core.data.model.Participant
import app.flow.Flows

suspend fun CoroutineScope.autoUpdateStats(holder: ParticipantViewHolder, participant: Participant) {
    // Each pass reads progressAt() again and sets it, so the first update is at once and the next
    // ones follow every 1000 ms.
    while (Flows.isActive(this))
        holder.binding.progress
            .setProgress(participant.progressAt().progress)
            .also {
                delay(1000)
            }
}
