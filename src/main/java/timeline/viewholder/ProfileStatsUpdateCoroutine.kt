package timeline.viewholder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import nu.veldezo.event_core.data.model.Participant

// Refreshes the progress once per second while the scope is active
private fun HorizontalProfileViewHolder.autoUpdateStats(participant: Participant): suspend CoroutineScope.() -> Unit = {
    while (isActive) {
        // Progress is recomputed on each pass, so it follows elapsed time without any new data.
        val stats = participant.progressAt()

        binding.progress.setProgress(stats.progress)

        // Delay is cancellable, so cancelling the job ends the loop within one second at most.
        delay(1000L)
    }
}

/** Refreshes the holder's progress for the participant until the calling job is cancelled. */
suspend fun HorizontalProfileViewHolder.updateLiveProgress(participant: Participant) = coroutineScope { autoUpdateStats(participant)(this) }
