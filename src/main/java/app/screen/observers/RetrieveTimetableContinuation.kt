/*
 * Fetches the race's timetable through the view model's repository. It sets isLoading to true
 * before the fetch and sets it back to false once unwrap has handled the result.
 */
package app.screen.observers

import app.extensions.unwrap
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.timetable.TimetableViewModel

class RetrieveTimetableContinuation(
    private val viewModel: TimetableViewModel,
    private val raceId: kotlin.Long,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        viewModel.isLoading.value = true
        val it = viewModel.timetableRepository.fetchTimetable(raceId)
        unwrap(it)
        viewModel.isLoading.value = false
    }
}
