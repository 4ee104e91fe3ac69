/*
 * Sends a GPS stop stamped with the current time and refreshes passings and the participant. It
 * then stops live tracking and calls onComplete.
 */
package app.tracking.ui

import androidx.lifecycle.viewModelScope
import app.extensions.apiCall
import app.extensions.unwrap
import app.time2.DateFormatter
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.tracking.TrackingViewModel

class SendStopSession(
    private val viewModel: TrackingViewModel,
    private val onComplete: () -> Unit
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Without a cached profile participant, it returns before any request, and onComplete is
        // not called.
        val participantId = viewModel.profileRepository.loadCachedProfile()?.participant?.id ?: return
        apiCall {
            viewModel.participantsRepository.sendGpsStop(
                participantId, mapOf("passing_time" to DateFormatter.now())
            )
        }.unwrap()

        // Refresh passing and participant data
        viewModel.livePassingRepository.retrieveLast().unwrap()
        viewModel.participantsRepository.retrieveParticipant(participantId).unwrap()

        // Stopping is launched in the view model's scope, so onComplete runs without waiting for
        // the stop to finish.
        viewModel.viewModelScope.launch {
            viewModel.stopGpsLiveTrackingSession()
        }

        // Notify UI
        onComplete()
    }
}
