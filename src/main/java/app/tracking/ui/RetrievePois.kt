/*
 * Fetches the points of interest for the given race id by wrapping the race repository call in
 * apiCall, then unwraps the result.
 */
package app.tracking.ui

import app.extensions.apiCall
import app.extensions.unwrap
import nu.veldezo.event_core.feature.tracking.TrackingViewModel

class RetrievePois(
    private val viewModel: TrackingViewModel,
    private val raceId: Long
) : suspend () -> Unit {
    override suspend fun invoke() {
        apiCall {
            viewModel.raceRepository.retrievePois(raceId)
        }.unwrap()
    }
}
