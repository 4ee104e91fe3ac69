/*
 * Recomputes the participant stats in an endless loop and emits each result, null included, into
 * the LiveData scope once a second until the coroutine is cancelled.
 */
package app.participantdetail2

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.data.model.Participant
import app.event.ParticipantStats
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel

internal suspend fun ParticipantDetailViewModel.autoRefreshStatsCoroutine(ld: LiveDataScope<ParticipantStats?>) {
    while (true) {
        // The stats computation runs on the IO dispatcher, off the caller's thread.
        val p = withContext(Dispatchers.IO) {
            this@autoRefreshStatsCoroutine.refreshStatsCoroutine()
        }
        ld.emit(p)
        delay(1000L)
    }
}
