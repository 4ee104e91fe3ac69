/*
 * Refreshes the following list by calling the participants repository's retrieveFollowing and
 * unwrapping the result.
 */
package app.tracking.ui

import app.extensions.unwrap
import nu.veldezo.event_core.feature.tracking.TrackingViewModel

class RetrieveFollowing(private val viewModel: TrackingViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        // Refresh the following list
        viewModel.participantsRepository.retrieveFollowing().unwrap()
    }
}
