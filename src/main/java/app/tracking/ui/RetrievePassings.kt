/*
 * Fetches the latest live passings through the view model's repository. PollPassings calls it
 * every round.
 */
package app.tracking.ui

import app.extensions.unwrap
import nu.veldezo.event_core.feature.tracking.TrackingViewModel

class RetrievePassings(
    private val viewModel: TrackingViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.livePassingRepository.retrieveLast().unwrap()
    }
}
