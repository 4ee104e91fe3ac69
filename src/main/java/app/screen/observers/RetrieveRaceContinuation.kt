/*
 * Suspend body that asks the view model's race repository for the race with this id and hands the
 * result to unwrap.
 */
package app.screen.observers

import app.extensions.unwrap
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.timetable.TimetableViewModel

class RetrieveRaceContinuation(
    private val viewModel: TimetableViewModel,
    private val raceId: kotlin.Long,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val it = viewModel.raceRepository.retrieveRace(raceId)
        unwrap(it)
    }
}
