/*
 * Runs the view model's stats refresh on the Default dispatcher, so it stays off the main thread,
 * and emits its single result into the LiveData scope.
 */
package app.participantdetail2

import androidx.lifecycle.LiveDataScope
import app.event.ParticipantStats
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel

suspend fun LiveDataScope<ParticipantStats?>.singleRefreshStatsCoroutine(ParticipantDetailViewModel: ParticipantDetailViewModel) {
    emit(withContext(Dispatchers.Default) {
        ParticipantDetailViewModel.refreshStatsCoroutine()
    })
}
