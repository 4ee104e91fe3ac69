/*
 * Asks the repository for the current event's races with routes and passes the result to unwrap.
 */
package app.task

import app.extensions.unwrap
import nu.veldezo.event_core.feature.program.ProgramViewModel
import app.event2.ThemeColors

internal suspend fun ProgramViewModel.retrieveRaces() {
    unwrap(
        raceRepository.retrieveRacesWithRoute(ThemeColors.eventId(), true)
    )
}
