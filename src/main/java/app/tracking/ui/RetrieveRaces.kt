/*
 * Fetches the races with their routes for the event id from ThemeColors, passing true as the
 * second argument, and unwraps the result.
 */
package app.tracking.ui

import app.event2.ThemeColors
import app.extensions.unwrap
import nu.veldezo.event_core.feature.tracking.TrackingViewModel

class RetrieveRaces(private val viewModel: TrackingViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.raceRepository
            .retrieveRacesWithRoute(ThemeColors.eventId(), true)
            .unwrap()
    }
}
